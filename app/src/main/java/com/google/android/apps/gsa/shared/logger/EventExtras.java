package com.google.android.apps.gsa.shared.logger;

/**
 * Changes to the logging session that travel through the event queue in order with the events:
 * a new session (or the end of one), a sequence number, the source and client the events come
 * from, and the experiment that they run under.
 */
public class EventExtras {
    public boolean clearSession;
    public String sessionId;
    public Integer sequenceOverride;
    public SourceInfo sourceInfo;
    public ClientInfo clientInfo;
    public boolean clearExperiment;
    public String experimentName;
    public String experimentValue;

    /** Where the session's events come from. */
    public static class SourceInfo {
        public final String sourceId;

        public SourceInfo(String sourceId) {
            this.sourceId = sourceId;
        }
    }

    /** The client (calling app) of the session's events. */
    public static class ClientInfo {
        public final String clientId;

        public ClientInfo(String clientId) {
            this.clientId = clientId;
        }
    }
}
