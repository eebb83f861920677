package com.google.android.apps.gsa.search.core.startup;

/**
 * Runs once when the search service creates its controller, before the controller listens to
 * config and state changes.
 */
public interface StartupHook {
    void onServiceCreated();
}
