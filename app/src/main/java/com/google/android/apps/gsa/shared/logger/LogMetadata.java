package com.google.android.apps.gsa.shared.logger;

/**
 * A change to how the events logged after it are sent. Each field that is set applies; see
 * ClientLogsBuilder.addEvents.
 */
public class LogMetadata {
    /** Clears the log source before any new one below is set. */
    public boolean resetLogSource;
    public String logSource;
    public Integer logSourceId;
    public RequestIdChange requestIdChange;
    public SessionIdChange sessionIdChange;
    /** Ends the client info of the events before. */
    public boolean clearClientInfo;
    public String clientInfoName;
    public String clientInfoValue;

    /** The request id changes: events so far belong to the ending one. */
    public static class RequestIdChange {
        public final String endingRequestId;
        public final String newRequestId;
        /** Keeps the ending id on the events so far even where the builder would use the new one. */
        public final boolean keepEndingRequestId;

        public RequestIdChange(String endingRequestId, String newRequestId, boolean keepEndingRequestId) {
            this.endingRequestId = endingRequestId;
            this.newRequestId = newRequestId;
            this.keepEndingRequestId = keepEndingRequestId;
        }
    }

    /** The session id changes: events so far belong to the ending one. */
    public static class SessionIdChange {
        public final String endingSessionId;
        public final String newSessionId;

        public SessionIdChange(String endingSessionId, String newSessionId) {
            this.endingSessionId = endingSessionId;
            this.newSessionId = newSessionId;
        }
    }
}
