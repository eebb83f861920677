package com.google.android.apps.gsa.search.core.state;

/**
 * The state of the client session that the search graph and the web view hand their inputs: the
 * search plate's state, which tracks the attaching client (the search controller names it so).
 */
public interface SessionState {
}
