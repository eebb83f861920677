/*
 * No-op RecognitionListener in which every callback, including onSessionEnd inherited from
 * LifecycleListener, has an empty body. A subclass can override only the events it needs and
 * silently ignore the rest. onError(SpeechError) is not overridden here, so the interface's
 * default runs and routes the error into onRecognitionResult.
 */
package com.google.android.apps.gsa.speech.listener;

import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.audio.ears.proto.nano.EarsResponse;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.k.a.a.ep;
import com.google.speech.f.a.af;
import com.google.speech.f.a.ar;
import com.google.speech.recognizer.events.RecognizerEvent;
import com.google.speech.f.a.z;
import com.google.speech.recognizer.a.a.s;
import com.google.v.b.a.d_2;

public class EmptyRecognitionListener implements RecognitionListener {
    /**
     * Overriding this in a subclass also catches SpeechError reports, since the interface's
     * default onError(SpeechError) wraps them in a RefreshListener and calls this method.
     */
    @Override
    public void onRecognitionResult(RefreshListener result) {
    }

    /**
     * Chunks are dropped without being read or kept.
     */
    @Override
    public void onAudioChunk(byte[] chunk) {
    }

    @Override
    public void onError(ep error) {
    }

    @Override
    public void onNetworkResult(z response, af executor) {
    }

    @Override
    public void onEarcon(ActionResponse earcon) {
    }

    @Override
    public void onEndpoint(RecognizerEvent endpoint) {
    }

    @Override
    public void onPartialResult(ar partial) {
    }

    @Override
    public void onAudioLevel(EarsResponse level) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onServiceResult(s service, String name, af executor) {
    }

    @Override
    public void onHotwordResult(HotwordResult result) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSpeechStart(TaskGraph event) {
    }

    @Override
    public void onSpeechStop(TaskGraph event) {
    }

    @Override
    public void onNoSpeechDetected() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onSessionEnd() {
    }

    @Override
    public void onRecognitionEvent(d_2 event, af executor) {
    }
}
