package com.google.android.apps.gsa.search.core.logging.eventprocessor;

/** Told the code of each client event once it has been handed to the logger. */
public interface EventProcessor {
    void onEventLogged(int eventCode);
}
