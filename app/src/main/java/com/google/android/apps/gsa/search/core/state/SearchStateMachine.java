package com.google.android.apps.gsa.search.core.state;

/**
 * The search service's state machine, which the actions plug-in's component (extradex.actions.ActionsComponent)
 * hands out; no line of the app reads a member of it, so it declares none.
 */
public class SearchStateMachine {
}
