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

/**
 * Implementers must supply every callback here plus onSessionEnd. Extending
 * EmptyRecognitionListener leaves only the ones needed to override.
 */
public interface RecognitionListener extends LifecycleListener {
    void onHotwordResult(HotwordResult result);

    void onRecognitionResult(RefreshListener result);

    void onSpeechStart(TaskGraph event);

    void onAudioLevel(EarsResponse level);

    void onEarcon(ActionResponse earcon);

    void onError(ep error);

    /**
     * A session error of the app's own kind ends the recognition as the errors that
     * onRecognitionResult reports do, with the same code (onError(ep) only checks a server
     * response).
     */
    default void onError(com.google.android.apps.gsa.shared.speech.error.SpeechError error) {
        onRecognitionResult(new RefreshListener(error, error.getErrorCode(), 0));
    }

    void onPartialResult(ar partial);

    void onEndpoint(RecognizerEvent endpoint);

    void onNetworkResult(z response, af executor);

    void onServiceResult(s service, String name, af executor);

    void onRecognitionEvent(d_2 event, af executor);

    void onSpeechStop(TaskGraph event);

    /** The endpointer heard no speech before its no-speech limit. */
    void onNoSpeechDetected();

    void onAudioChunk(byte[] chunk);

    void onStart();

    void onFinish();

    void onCancel();

    void onReset();
}
