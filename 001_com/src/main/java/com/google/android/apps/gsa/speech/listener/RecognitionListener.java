package com.google.android.apps.gsa.speech.listener;

import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.audio.ears.a.a.e;
import com.google.i.a.a.a.b.aw;
import com.google.k.a.a.ep;
import com.google.speech.f.a.af;
import com.google.speech.f.a.ar;
import com.google.speech.f.a.q;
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

    void onAudioLevel(e level);

    void onEarcon(aw earcon);

    void onError(ep error);

    /** A session error of the app's own kind ends the recognition like an error report. */
    default void onError(com.google.android.apps.gsa.shared.speech.error.SpeechError error) {
        onError(new ep());
    }

    void onPartialResult(ar partial);

    void onEndpoint(q endpoint);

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
