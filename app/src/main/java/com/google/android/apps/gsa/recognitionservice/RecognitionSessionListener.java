/*
 * Translates search service UI callbacks into the session's recognition callback. State changes
 * become readiness, speech start, speech end, or a final check for missing results. Voice errors
 * are reported once per distinct code and cancel the session. Results and partial text go to the
 * session's delivery methods.
 */
package com.google.android.apps.gsa.recognitionservice;

import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.search.shared.service.NoOpSearchServiceUiCallback;
import com.google.android.apps.gsa.shared.search.Query;

import java.util.List;

import lombok.SneakyThrows;

class RecognitionSessionListener extends NoOpSearchServiceUiCallback {
    final RecognitionSession session;

    RecognitionSessionListener(RecognitionSession recognitionSession) {
        this.session = recognitionSession;
    }

    @Override
    @SneakyThrows
    public final void showRecognitionState(int state) {
        // Repeated notices of the same state are ignored; the new state is stored before dispatch,
        // so states without a case are still recorded.
        if (state != this.session.recognitionState) {
            this.session.recognitionState = state;
            switch (state) {
                case 2:
                    this.session.callback.readyForSpeech(new Bundle());
                    return;
                case 3:
                    this.session.callback.beginningOfSpeech();
                    return;
                case 4:
                    this.session.callback.endOfSpeech();
                    return;
                case 9:
                    // If the session ended without final results, the client gets error 7 before
                    // level updates stop.
                    if (!this.session.resultsReported) {
                        this.session.callback.error(7);
                    }
                    this.session.levels.stop();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    @SneakyThrows
    public final void onVoiceAction(ParcelableVoiceAction parcelableVoiceAction) {
        VoiceSearchError voiceSearchError = (VoiceSearchError) parcelableVoiceAction.voiceAction;
        // Only a change of error code is reported and cancels the session; for example, codes 5,
        // 5, 3 report 5 and then 3.
        if (this.session.lastError == null || this.session.lastError.errorCode != voiceSearchError.errorCode) {
            this.session.lastError = voiceSearchError;
            this.session.callback.error(voiceSearchError.errorCode);
            this.session.cancel();
        }
    }

    @Override
    public final void onResults(Query query, List list, String str, boolean isFinal, String language) {
        // The last argument is the language passed on; the query and the other string are not
        // used.
        this.session.deliverResults(list, isFinal, language);
    }

    @Override
    public final void updateRecognizedText(String str, String unstableStr) {
        this.session.deliverPartialText(str, unstableStr);
    }
}
