package com.google.android.apps.gsa.extradex.tts;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.tts.TtsSynthesizer;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The synthesizer of spoken answers that the TTS plug-in hands out (through a proxy that runs its
 * calls on the executor it was given). The speech server's synthesis is not at hand here, so each
 * request is synthesized on the device, by the platform's TextToSpeech into a file in the answer's
 * language, and the audio is played through the app's TTS audio player. One request is spoken at
 * a time; stop ends the one playing. Without a recognizer component nothing is synthesized, and
 * each request ends at once.
 */
public class S3TtsSynthesizerHandler implements TtsSynthesizer {
    private static final long SYNTHESIS_TIMEOUT_SECONDS = 30;

    private final RecognizerComponent component;
    private final TtsAudioPlayer ttsAudioPlayer;
    private final ExecutorService executorService;
    private final TaskExecutor timer;
    private final GsaConfigFlags gsaConfigFlags;
    private TextToSpeech engine;
    private int utterances;

    public S3TtsSynthesizerHandler(RecognizerComponent component, TtsAudioPlayer ttsAudioPlayer,
            ExecutorService executorService, TaskExecutor timer, GsaConfigFlags gsaConfigFlags) {
        this.component = component;
        this.ttsAudioPlayer = ttsAudioPlayer;
        this.executorService = executorService;
        this.timer = timer;
        this.gsaConfigFlags = gsaConfigFlags;
    }

    /**
     * Synthesizes the request in the language of utterance (a locale such as "en_US") and plays
     * it: onStart runs as the audio starts, onDone once it has played. A request that cannot be
     * synthesized is not played, and onDone runs at once.
     */
    @Override
    public void speak(TtsRequest ttsRequest, String utterance, NonUiRunnable onStart, NonUiRunnable onDone,
            boolean audioActive) {
        File audio = null;
        if (ttsRequest != null && !TextUtils.isEmpty(ttsRequest.getText())) {
            audio = synthesize(ttsRequest.getText(), utterance);
        }
        if (audio == null) {
            if (onDone != null) {
                onDone.run();
            }
            return;
        }
        final File played = audio;
        ttsAudioPlayer.setCompletionListener(new NonUiRunnable() {
            @Override
            public void run() {
                played.delete();
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public int getTaskPriority() {
                return onDone == null ? 1 : onDone.getTaskPriority();
            }

            @Override
            public int getResourcePermissions() {
                return onDone == null ? 0 : onDone.getResourcePermissions();
            }
        });
        if (onStart != null) {
            onStart.run();
        }
        ttsAudioPlayer.playFile(audio, audioActive);
    }

    @Override
    public void stop() {
        ttsAudioPlayer.stop();
        synchronized (this) {
            if (engine != null) {
                engine.stop();
            }
        }
    }

    /** The text synthesized into a new file, or null when the engine could not make one. */
    private File synthesize(String text, String localeName) {
        // Without the recognizer's component there is no context to synthesize in.
        if (component == null) {
            return null;
        }
        TextToSpeech tts = engine();
        if (tts == null) {
            return null;
        }
        Context context = component.getAppContext();
        try {
            File file = File.createTempFile("s3tts", ".wav", context.getCacheDir());
            if (!TextUtils.isEmpty(localeName)) {
                tts.setLanguage(Locale.forLanguageTag(localeName.replace('_', '-')));
            }
            final String id = "s3tts-" + (++utterances);
            final CountDownLatch done = new CountDownLatch(1);
            final boolean[] failed = new boolean[1];
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                }

                @Override
                public void onDone(String utteranceId) {
                    if (id.equals(utteranceId)) {
                        done.countDown();
                    }
                }

                @Override
                public void onError(String utteranceId) {
                    if (id.equals(utteranceId)) {
                        failed[0] = true;
                        done.countDown();
                    }
                }
            });
            if (tts.synthesizeToFile(text, new Bundle(), file, id) != TextToSpeech.SUCCESS
                    || !done.await(SYNTHESIS_TIMEOUT_SECONDS, TimeUnit.SECONDS) || failed[0]) {
                Logger2.w("S3TtsSynthesizer", "Could not synthesize the answer");
                file.delete();
                return null;
            }
            return file;
        } catch (IOException e) {
            Logger2.e("S3TtsSynthesizer", e, "Could not write the synthesized answer", new Object[0]);
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** The device's engine, started on first use; null when it does not start. */
    private synchronized TextToSpeech engine() {
        if (engine == null) {
            final CountDownLatch started = new CountDownLatch(1);
            final int[] status = {TextToSpeech.ERROR};
            engine = new TextToSpeech(component.getAppContext(), result -> {
                status[0] = result;
                started.countDown();
            });
            try {
                if (!started.await(SYNTHESIS_TIMEOUT_SECONDS, TimeUnit.SECONDS) || status[0] != TextToSpeech.SUCCESS) {
                    engine.shutdown();
                    engine = null;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                engine.shutdown();
                engine = null;
            }
        }
        return engine;
    }
}
