/*
 * Relays every listener call to a delegate and turns the first outcome event into a value on a
 * shared settable future. Start, exception and stop each forward first and then set the future.
 * Because a SettableFuture keeps only its first value, whichever of these arrives first decides
 * the result and later sets are ignored.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.SettableFuture;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.VoiceSearchResult;

public class ForwardingRecognizerCallback implements AudioEventListener {
    private final AudioEventListener delegate;
    private final SettableFuture resultFuture;

    public ForwardingRecognizerCallback(AudioEventListener delegate, SettableFuture resultFuture) {
        this.delegate = delegate;
        this.resultFuture = resultFuture;
    }

    @Override
    public final void onQuery(Query query, ObservableUiTask task) {
        this.delegate.onQuery(query, task);
    }

    @Override
    public final void onRecognitionStarted() {
        this.delegate.onRecognitionStarted();
        // Example: onRecognitionStarted followed by onRecognitionStopped leaves the future at
        // CONTINUE; the later UNAUTHORIZED set is dropped.
        this.resultFuture.set(VoiceSearchResult.CONTINUE);
    }

    @Override
    public final void onException(RecognizeException exception) {
        this.delegate.onException(exception);
        // The exception travels inside the result built with code 500, so a reader of the future
        // can recover it.
        this.resultFuture.set(new VoiceSearchResult(500, exception));
    }

    @Override
    public final void onRecognitionStopped() {
        this.delegate.onRecognitionStopped();
        this.resultFuture.set(VoiceSearchResult.UNAUTHORIZED);
    }

    @Override
    public final void onRecognitionFinished() {
        this.delegate.onRecognitionFinished();
    }

    @Override
    public final void onAudio(byte[] audio) {
        this.delegate.onAudio(audio);
    }

    /**
     * The session ended before it listened (its grammar did not compile, or it heard no speech):
     * the error goes on as the session's exception.
     */
    public final void setSpeechResult(com.google.android.apps.gsa.shared.speech.data.SpeechResult speechResult) {
        // Routes through onException, so the delegate sees the speech result as an exception and
        // the future gets the 500 result unless it was already set.
        onException(speechResult);
    }
}
