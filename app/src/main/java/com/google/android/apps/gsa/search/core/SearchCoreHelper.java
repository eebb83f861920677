package com.google.android.apps.gsa.search.core;

/**
 * The search service's search core helper, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class SearchCoreHelper {
}
