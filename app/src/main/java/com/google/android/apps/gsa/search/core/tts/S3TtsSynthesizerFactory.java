/*
 * Interface for creating a TtsSynthesizer from an executor service, a task executor, a recognizer
 * component, a TTS audio player and config flags. Its constant logger holds a ClassKey that
 * DynamicHostUtils.createJarHandle builds for the tts jar and this interface's class.
 */
package com.google.android.apps.gsa.search.core.tts;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;
import com.google.android.libraries.velour.dynloader.ClassKey;

import java.util.concurrent.ExecutorService;

public interface S3TtsSynthesizerFactory {
    public static final ClassKey logger = DynamicHostUtils.createJarHandle("tts", S3TtsSynthesizerFactory.class);

    TtsSynthesizer createS3TtsSynthesizer(ExecutorService executorService, TaskExecutor taskExecutor, RecognizerComponent recognizerComponent, TtsAudioPlayer ttsAudioPlayer, GsaConfigFlags gsaConfigFlags);
}
