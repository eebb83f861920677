package com.google.android.apps.gsa.handsfree;

/**
 * The search service's hands-free helper, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class HandsFreeHelper {
}
