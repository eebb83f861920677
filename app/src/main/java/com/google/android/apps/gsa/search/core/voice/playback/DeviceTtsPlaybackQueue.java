/*
 * Starts one TextToSpeech engine on the first non-empty request and holds requests in waiting
 * until its init callback reaches onEngineStarted. That method either speaks them in order or, on
 * failure, drops the engine and runs their completions. speak sets the language, gives the
 * utterance an id and maps the id to its completion. The engine's done and error callbacks both
 * lead to complete. stop drops the held requests and every mapped completion, so stopped
 * utterances never report back. The type, voiceSearch and audioActive arguments are not read.
 */
package com.google.android.apps.gsa.search.core.voice.playback;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The playback queue of spoken answers, synthesized and played by the device's TextToSpeech
 * engine one after another. Requests made before the engine has started wait for it; an engine
 * that does not start drops them. Each request's completion runs once it has played (or failed).
 */
public class DeviceTtsPlaybackQueue implements TtsSynthesizerFactory {
    private final Context context;
    private TextToSpeech engine;
    private boolean ready;
    private int utterances;
    /** The requests made before the engine started: text, language and completion of each. */
    private final List<Object[]> waiting = new ArrayList<>();
    private final Map<String, NonUiRunnable> completions = new HashMap<>();

    public DeviceTtsPlaybackQueue(Context context) {
        this.context = context;
    }

    @Override
    public synchronized void synthesize(final TtsRequest request, final NonUiRunnable onDone, int type,
            final String langCode, boolean voiceSearch, boolean audioActive) {
        // A null request or empty text plays nothing: onDone runs at once and no engine is
        // started.
        if (request == null || TextUtils.isEmpty(request.getText())) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        if (ready) {
            speak(request.getText(), langCode, onDone);
        } else {
            waiting.add(new Object[] {request.getText(), langCode, onDone});
            // A request made while the engine is still starting only waits, since startEngine
            // returns when an engine already exists.
            startEngine();
        }
    }

    @Override
    public synchronized void stop() {
        waiting.clear();
        // With completions cleared, the done or error callbacks of the stopped utterances find
        // nothing, so their completions never run. Held requests are dropped without running
        // theirs either.
        completions.clear();
        if (engine != null && ready) {
            engine.stop();
        }
    }

    private synchronized void speak(String text, String langCode, NonUiRunnable onDone) {
        // A code such as en_US becomes the tag en-US. An empty code leaves whatever language the
        // engine last had.
        if (!TextUtils.isEmpty(langCode)) {
            engine.setLanguage(Locale.forLanguageTag(langCode.replace('_', '-')));
        }
        // Pre-increment, so the first id is tts-1.
        String id = "tts-" + (++utterances);
        if (onDone != null) {
            completions.put(id, onDone);
        }
        engine.speak(text, TextToSpeech.QUEUE_ADD, new Bundle(), id);
    }

    private void startEngine() {
        if (engine != null) {
            return;
        }
        engine = new TextToSpeech(context, status -> onEngineStarted(status == TextToSpeech.SUCCESS));
        engine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                complete(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                complete(utteranceId);
            }
        });
    }

    /** Speaks the waiting requests; an engine that did not start ends them unspoken. */
    private synchronized void onEngineStarted(boolean started) {
        List<Object[]> queued = new ArrayList<>(waiting);
        waiting.clear();
        if (started) {
            ready = true;
        } else {
            // ready stays false and engine becomes null, so the next synthesize starts a new
            // engine.
            engine.shutdown();
            engine = null;
        }
        for (Object[] request : queued) {
            if (started) {
                speak((String) request[0], (String) request[1], (NonUiRunnable) request[2]);
            } else if (request[2] != null) {
                ((NonUiRunnable) request[2]).run();
            }
        }
    }

    private void complete(String utteranceId) {
        NonUiRunnable onDone;
        synchronized (this) {
            // remove lets each completion run at most once. It runs after the lock is released.
            onDone = completions.remove(utteranceId);
        }
        if (onDone != null) {
            onDone.run();
        }
    }
}
