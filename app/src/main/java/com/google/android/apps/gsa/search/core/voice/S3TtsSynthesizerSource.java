/*
 * FutureSource whose future yields the cached TTS synthesizer. getFuture() asks the
 * ExtraDexRegistry for a feature future and transforms that future's result with
 * S3TtsSynthesizerFunction. The fields only carry the constructor's arguments to that function,
 * which reads them when the feature future completes.
 */
package com.google.android.apps.gsa.search.core.voice;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.tts.S3TtsSynthesizerFactory;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtils;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;
import com.google.common.util.concurrent.ListenableFuture;

class S3TtsSynthesizerSource implements FutureSource {
    final S3TtsHolder holder;
    final ExtraDexRegistry extraDexRegistry;
    final TtsAudioPlayer audioPlayer;
    final RecognizerComponent recognizerComponent;
    final GsaConfigFlags configFlags;
    final TaskExecutor taskExecutor;

    S3TtsSynthesizerSource(S3TtsHolder holder2, ExtraDexRegistry extraDexRegistry2, TtsAudioPlayer audioPlayer2, RecognizerComponent recognizerComponent2, GsaConfigFlags configFlags2, TaskExecutor taskExecutor2) {
        this.holder = holder2;
        this.extraDexRegistry = extraDexRegistry2;
        this.audioPlayer = audioPlayer2;
        this.recognizerComponent = recognizerComponent2;
        this.configFlags = configFlags2;
        this.taskExecutor = taskExecutor2;
    }

    @Override
    public final ListenableFuture getFuture() {
        // The feature is keyed by S3TtsSynthesizerFactory.logger. Each call wraps this source in a
        // new function, but all of those functions write to the same holder, so once a synthesizer
        // exists repeated calls yield it.
        return FutureUtils.transform(this.extraDexRegistry.getFeatureFuture(S3TtsSynthesizerFactory.logger), new S3TtsSynthesizerFunction(this));
    }
}
