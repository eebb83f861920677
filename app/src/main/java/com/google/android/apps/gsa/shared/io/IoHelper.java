package com.google.android.apps.gsa.shared.io;

/**
 * The search service's I/O helper, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class IoHelper {
}
