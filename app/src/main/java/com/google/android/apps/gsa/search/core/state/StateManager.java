package com.google.android.apps.gsa.search.core.state;

/**
 * The search service's session state (SearchServiceComponent.getStateManager): whether a refresh
 * of the search domain was asked for and waits for the workers to carry it out.
 */
public class StateManager {
    /** A refresh of the search domain is asked for; the worker that does it clears the flag. */
    public boolean refreshPending;
}
