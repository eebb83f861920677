package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.audiostream.SpeechRecognitionSession;
import com.google.android.apps.gsa.extradex.recognizer.pipeline.ForwardingRecognizerCallback;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;

/**
 * The two ways SessionStartTask starts a session: recognize the audio, or hand on a speech result
 * that is already there. Each task yields the session's result sink.
 */
final class SessionTasks {
    private SessionTasks() {}

    /** Runs the recognition of audioSource for request, then yields sink. */
    static Callable audioTask(SpeechRecognitionSession session, AudioSource audioSource,
            RecognitionRequest request, RecognitionSession sink) {
        return new ComponentModuleCallable1(session, audioSource, request, sink);
    }

    /** Hands the present speech result to callback, closes sink, then yields it. */
    static Callable callbackTask(ForwardingRecognizerCallback callback, Optional speechResult,
            RecognitionSession sink) {
        return new ComponentModuleCallable2(callback, speechResult, sink);
    }
}
