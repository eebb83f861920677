package com.google.android.apps.gsa.extradex.intentapi;

import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;

/**
 * Runs one voice command: the caller's parameters, the search service client that recognises the
 * command and executes its action, and the screen that shows its progress.
 */
public final class VoiceCommandController {
    public final VoiceCommandIntentParams intentParams;

    public final SearchServiceClient client;

    public final VoiceUiView voiceUi;

    public VoiceCommandController(VoiceCommandIntentParams intentParams, SearchServiceClient client, VoiceUiView voiceUi) {
        this.intentParams = intentParams;
        this.client = client;
        this.voiceUi = voiceUi;
    }
}
