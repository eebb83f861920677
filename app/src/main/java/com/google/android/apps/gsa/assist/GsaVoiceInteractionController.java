package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * What a voice interaction session does when the user acts on its plate: a tap on the plate starts
 * a spoken search through the session's search service client.
 */
public class GsaVoiceInteractionController {
    final GsaVoiceInteractionSession session;

    public GsaVoiceInteractionController(GsaVoiceInteractionSession session) {
        this.session = session;
    }

    /** Starts listening: connects the client first where it is not connected yet. */
    public void handleSearchPlateAction() {
        SearchServiceClient client = session.searchService;
        if (client == null) {
            return;
        }
        if (!client.isConnected()) {
            client.connect();
            client.startSession(0);
        }
        client.prepareForQuery();
        client.startQuery(Query.EMPTY.asVoiceSearch().withClientSource("voice-interaction", "and/gsa/assist"));
        if (session.view != null && session.view.searchPlate != null) {
            session.view.searchPlate.setMode(2, 0, true);
        }
    }
}
