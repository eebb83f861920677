/*
 * Guava Function that turns a loaded S3TtsSynthesizerFactory into a TtsSynthesizer and caches it
 * in the S3TtsHolder, so later calls return the stored instance. It takes every dependency it
 * needs from the S3TtsSynthesizerSource it was built with.
 */
package com.google.android.apps.gsa.search.core.voice;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.tts.S3TtsSynthesizerFactory;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.common.base.Function;

class S3TtsSynthesizerFunction implements Function {
    final S3TtsSynthesizerSource source;

    S3TtsSynthesizerFunction(S3TtsSynthesizerSource source2) {
        this.source = source2;
    }

    @Override
    public final Object apply(Object obj) {
        S3TtsSynthesizerFactory factory = (S3TtsSynthesizerFactory) obj;
        S3TtsHolder holder = this.source.holder;
        TtsAudioPlayer audioPlayer = this.source.audioPlayer;
        RecognizerComponent recognizerComponent = this.source.recognizerComponent;
        GsaConfigFlags configFlags = this.source.configFlags;
        TaskExecutor taskExecutor = this.source.taskExecutor;
        // Create the synthesizer once and reuse it afterwards.
        if (holder.s3TtsSynthesizer == null && factory != null) {
            // The synthesizer receives a named executor created from the TaskExecutor, as well as
            // the TaskExecutor itself.
            holder.s3TtsSynthesizer = factory.createS3TtsSynthesizer(taskExecutor.createNamedExecutor("S3TtsExecutor", true), taskExecutor, recognizerComponent, audioPlayer, configFlags);
        }
        return holder.s3TtsSynthesizer;
    }
}
