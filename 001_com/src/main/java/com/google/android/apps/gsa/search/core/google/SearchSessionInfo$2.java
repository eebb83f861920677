package com.google.android.apps.gsa.search.core.google;

import android.net.Uri;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs off the UI thread: tells the search domain that a results page was shown (a gen_204 ping)
 * with the page's event id, the session id, the shown query, whether it was the prefetched one and
 * whether the page had results.
 */
public class SearchSessionInfo$2 extends NamedRunnable {
    final SearchSessionInfo sessionInfo;
    final Query query;
    final SearchUrlHelper urlHelper;
    final Query prefetchedQuery;
    final boolean hasResults;
    final String eventId;

    public SearchSessionInfo$2(SearchSessionInfo sessionInfo, String name, int taskPriority, int resourcePermissions,
            Query query, SearchUrlHelper urlHelper, Query prefetchedQuery, boolean hasResults, String eventId) {
        super(name, taskPriority, resourcePermissions);
        this.sessionInfo = sessionInfo;
        this.query = query;
        this.urlHelper = urlHelper;
        this.prefetchedQuery = prefetchedQuery;
        this.hasResults = hasResults;
        this.eventId = eventId;
    }

    /** The ping's URL on the search domain. */
    final Uri buildUri() {
        return this.urlHelper.buildBaseUri(false).buildUpon()
                .path("gen_204")
                .appendQueryParameter("ct", "srp_shown")
                .appendQueryParameter("ei", this.eventId)
                .appendQueryParameter("psi", this.sessionInfo.getSessionId())
                .appendQueryParameter("q", this.query.queryString)
                .appendQueryParameter("pf", this.query.getCommitId() == this.prefetchedQuery.getCommitId() ? "1" : "0")
                .appendQueryParameter("hr", this.hasResults ? "1" : "0")
                .build();
    }

    @Override
    public void run() {
        Uri uri = buildUri();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try {
                connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger2.log("SearchSessionInfo", e, "gen_204 failed: %s", SearchUrlHelper.redactUri(uri));
        }
    }
}
