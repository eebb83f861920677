/*
 * Receives speech recognizer callbacks for one query. onResult copies a non-null result into
 * StreamParsingState and notifies it, but only for queries that are not prefetch, hotword or
 * follow-up queries and only while the parsing state still holds the same commit. onReady tells
 * SearchState that the recognizer is ready and passes config flag 1103 to the hotword controller.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.speech.recognizer.api.proto.RecognizerResult;

public class SpeechResultListener extends StateData implements RecognizerCallback {
    private final StreamParsingState streamParsingState;
    private final Query query;
    private final SearchState searchState;

    public SpeechResultListener(Query query, StreamParsingState streamParsingState, SearchState searchState) {
        this.query = query;
        this.streamParsingState = streamParsingState;
        this.searchState = searchState;
    }

    @Override
    public final void onResult(RecognizerResult result) {
        if (result != null) {
            StreamParsingState streamParsingState = this.streamParsingState;
            Query query = this.query;
            if (!query.isPrefetch() && !query.isFromHotword() && !query.isFollowUp()) {
                // A result whose commit id differs from the parsing state's current query is stale
                // and is dropped without notifying.
                if (query.getCommitId() == streamParsingState.query.getCommitId()) {
                    streamParsingState.result = result;
                    streamParsingState.streamActive = true;
                    streamParsingState.notifyChanged();
                }
            }
        }
    }

    @Override
    public final void onReady() {
        SearchState searchState = this.searchState;
        searchState.onRecognizerReady();
        // Flag 1103 is read on every ready callback, and its value is passed with false to the
        // hotword controller.
        boolean flagValue = searchState.configFlags.getBoolean(1103);
        ((HotwordController) searchState.hotwordController.get()).onDetectionChanged(flagValue, false);
    }
}
