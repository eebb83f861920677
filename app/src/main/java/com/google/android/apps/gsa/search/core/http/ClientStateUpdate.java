package com.google.android.apps.gsa.search.core.http;

import com.google.client.state.proto.nano.model.ClientState;

/**
 * The client state that one response of a query hands on: its query cookie and session, and the
 * state that the next request of the query sends back.
 */
public class ClientStateUpdate {
    public final String key;
    public final String cookie;
    public final String sessionInfo;
    public final ClientState state;
    public final boolean replacesState;

    public ClientStateUpdate(String key, String cookie, String sessionInfo, ClientState state,
            boolean replacesState) {
        this.key = key;
        this.cookie = cookie;
        this.sessionInfo = sessionInfo;
        this.state = state;
        this.replacesState = replacesState;
    }
}
