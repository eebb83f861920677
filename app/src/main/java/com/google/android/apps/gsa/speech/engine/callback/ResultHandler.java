/*
 * Forwards transcripts, queries and stop notices from EngineCallback to the speech UI and the
 * audio event listener. It also plays the success sound through the RecognitionTimeout it shares
 * with EngineCallback. Each method first checks that it runs on the main thread.
 */
package com.google.android.apps.gsa.speech.engine.callback;

import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.googlequicksearchbox.R;

public class ResultHandler {
    final RecognitionTimeout session;
    private final SpeechEventListener recognizerUi;
    public final Query query;
    final AudioEventListener listener;

    public ResultHandler(RecognitionTimeout session, SpeechEventListener recognizerUi, AudioEventListener listener, Query query) {
        this.session = session;
        this.recognizerUi = recognizerUi;
        this.listener = listener;
        this.query = query;
    }

    /**
     * fixedText is the stable part and unstableText the part that may still change; isFinal is
     * true only for the combined result.
     */
    public final void dispatchResult(String fixedText, String unstableText, boolean isFinal) {
        DatabaseUtil.checkMainThread();
        this.recognizerUi.onPartialResult(fixedText, unstableText, isFinal);
    }

    /**
     * No sound plays for beep-suppressed queries, nor for follow-on queries without a recognition
     * timeout. Otherwise the timeout is scheduled when the query uses one, and car queries get the
     * projected success sound while others get the standard one; both pass the hands-free state.
     */
    public final void playSuccessBeep() {
        DatabaseUtil.checkMainThread();
        RecognitionTimeout recognition = this.session;
        Query query = recognition.query;
        if (!(query.getBooleanParameter("android.speech.extra.BEEP_SUPPRESSED") || (query.isFollowOn() && !query.usesRecognitionTimeout()))) {
            if (recognition.query.usesRecognitionTimeout()) {
                recognition.scheduleTimeout();
            }
            SoundManager soundManager = recognition.audioSource;
            Query query2 = recognition.query;
            if (query2.isCarQuery()) {
                soundManager.playSound(R.raw.success_projected, "<beep>Success</beep>", false, query2.isHandsFree());
            } else {
                soundManager.playSuccess(query2.isHandsFree());
            }
        }
    }

    public final void dispatchQuery(Query query, ObservableUiTask uiTask) {
        DatabaseUtil.checkMainThread();
        this.listener.onQuery(query, uiTask);
    }

    public final void stopListening() {
        DatabaseUtil.checkMainThread();
        this.listener.onRecognitionStopped();
    }
}
