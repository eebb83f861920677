package com.google.android.apps.gsa.shared.util.group;

/**
 * The search service's utility group, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class UtilGroup {
}
