package com.google.android.apps.gsa.search.core.google;

import android.util.Base64;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.security.SecureRandom;
import android.net.Uri;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The search session that the search requests belong to: a random session id, sent as psi, and
 * the number of requests sent in the session so far, sent as ech.
 */
public class SearchSessionInfo {
    public final TaskRunner taskRunner;
    private final SecureRandom random = new SecureRandom();
    private String sessionId;
    private int eventCount;

    public SearchSessionInfo(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    /** The id of the current session, made on first use: 16 random bytes, URL-safe base64. */
    public synchronized String getSessionId() {
        if (this.sessionId == null) {
            byte[] bytes = new byte[16];
            this.random.nextBytes(bytes);
            this.sessionId = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        }
        return this.sessionId;
    }

    /** Starts a new session: the next request gets a new id, and the count starts again. */
    public synchronized void resetSession() {
        this.sessionId = null;
        this.eventCount = 0;
    }

    /** The number of search requests that carried this session's parameters. */
    public synchronized int getEventCount() {
        return this.eventCount;
    }

    /** Counts one more request of the session and adds its session parameters to the request. */
    public final void addSessionParams(Query query, SearchUrlHelper2 builder) {
        int count;
        synchronized (this) {
            count = ++this.eventCount;
        }
        builder.addQueryParam("psi", getSessionId());
        builder.addQueryParam("ech", Integer.toString(count));
    }

    /**
     * Logs that a results page was shown: the action flags it carried, its event id, the card's
     * countdown (-1 for none) and the voice action's type (-1 for none).
     */
    public final void logSrpShown(int actionFlags, Object actionData, String eventId, String source,
            SearchUrlHelper urlHelper, long delayMs, int voiceActionType) {
        com.google.android.apps.gsa.shared.util.common.Logger2.log("SearchSessionInfo",
                "SRP shown: ei=%s psi=%s flags=%d delay=%d action=%d", eventId, getSessionId(),
                Integer.valueOf(actionFlags), Long.valueOf(delayMs), Integer.valueOf(voiceActionType));
    }

    /**
     * Runs off the UI thread: tells the search domain that a results page was shown (a gen_204 ping)
     * with the page's event id, the session id, the shown query, whether it was the prefetched one and
     * whether the page had results.
     */
    public static class SrpShownPingRunnable extends NamedRunnable {
        final SearchSessionInfo sessionInfo;
        final Query query;
        final SearchUrlHelper urlHelper;
        final Query prefetchedQuery;
        final boolean hasResults;
        final String eventId;

        public SrpShownPingRunnable(SearchSessionInfo sessionInfo, String name, int taskPriority, int resourcePermissions,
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
}
