package com.google.android.apps.gsa.search.core.google;

import android.content.Context;

import com.google.android.apps.gsa.injection.CoreComponentHolder;

/**
 * Keeps the search domain that requests go to current: refresh asks the app's task scheduler for
 * its search domain refresh (which then sends the home request), and the scheduler runs it when
 * the task is due.
 */
public class SearchDomainTracker {
    static final String REFRESH_TASK = "refresh_search_domain_then_send_gsa_home_request";

    private final Context appContext;

    public SearchDomainTracker(Context appContext) {
        this.appContext = appContext;
    }

    public void refresh() {
        ((CoreComponentHolder) this.appContext.getApplicationContext()).getCoreComponent()
                .getTasks().runLater(REFRESH_TASK);
    }
}
