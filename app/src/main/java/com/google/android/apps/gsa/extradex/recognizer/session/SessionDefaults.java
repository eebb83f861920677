package com.google.android.apps.gsa.extradex.recognizer.session;

import android.util.Pair;

import com.google.android.apps.gsa.extradex.recognizer.engine.RecognitionEngine;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the engines of one recognition: start hands each engine the session's audio source and a
 * callback that feeds the session's decoder; cancel stops them and cuts the decoder off. Engine
 * types are those of RecognizerImpl: 1 local, 2 network, 3 music detection, 4 hotword.
 */
public class SessionDefaults {
    private final List<Pair<Integer, RecognitionEngine>> runningEngines = new ArrayList<>();
    private Decoder decoder;

    public synchronized void start(List<Pair<Integer, RecognitionEngine>> engines, AudioSource source, RecognitionRequest request, Decoder decoder) {
        // A new run replaces whatever the last one left running, a kept hotword engine included.
        stop(false);
        this.decoder = decoder;
        RecognitionCallback callback = new DecoderCallback(decoder);
        for (Pair<Integer, RecognitionEngine> engine : engines) {
            this.runningEngines.add(engine);
            engine.second.startRecognition(source, callback, request);
        }
    }

    /** With persistHotwordDetection the hotword engine keeps running; every other engine stops. */
    public synchronized void cancel(boolean persistHotwordDetection) {
        if (this.decoder != null) {
            this.decoder.invalidate();
            this.decoder = null;
        }
        stop(persistHotwordDetection);
    }

    private void stop(boolean keepHotword) {
        for (Iterator<Pair<Integer, RecognitionEngine>> it = this.runningEngines.iterator(); it.hasNext(); ) {
            Pair<Integer, RecognitionEngine> engine = it.next();
            if (keepHotword && engine.first.intValue() == 4) {
                continue;
            }
            engine.second.close(false);
            it.remove();
        }
    }

    /** Passes an engine's results, errors and warnings to the decoder. */
    private static final class DecoderCallback implements RecognitionCallback {
        private final Decoder decoder;

        DecoderCallback(Decoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public void onEvent(DetectionResult event) {
            this.decoder.onResponse(event);
        }

        @Override
        public void onError(SpeechError error) {
            this.decoder.onError(error);
        }

        @Override
        public void onWarning(SpeechError warning) {
            this.decoder.onEvent(warning);
        }
    }
}
