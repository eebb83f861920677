package com.google.android.apps.gsa.search.core.google;

import android.util.Base64;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.security.SecureRandom;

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
}
