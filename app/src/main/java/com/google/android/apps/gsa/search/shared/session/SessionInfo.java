package com.google.android.apps.gsa.search.shared.session;

/** The search session that an action card belongs to: its id and how many queries it has seen. */
public final class SessionInfo {
    public final String sessionId;
    public final int queryCount;

    public SessionInfo(String sessionId, int queryCount) {
        this.sessionId = sessionId;
        this.queryCount = queryCount;
    }
}
