/*
 * Dagger factory that assembles a new TtsPlaybackController on each get() call. Every dependency
 * except the S3TtsHolder is pulled from its provider at call time. The holder is one fixed
 * instance given to the constructor, so every controller built here shares it. get() also wraps
 * the holder, ExtraDexRegistry, audio player, recognizer component, flags and executor in a new
 * S3TtsSynthesizerSource, which it passes to the controller as the last argument.
 */
package com.google.android.apps.gsa.search.core.voice;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.tts.TtsPlaybackController;
import com.google.android.apps.gsa.search.core.voice.playback.TtsSynthesizerFactory;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;

public final class AudioManagerFactory implements Factory {
    /**
     * Held directly rather than through a Provider. Every S3TtsSynthesizerSource made by this
     * factory therefore reads and fills this same holder, and a synthesizer cached in it is reused
     * across controllers.
     */
    private final S3TtsHolder holder;
    private final Provider synthesizerFactoryProvider;
    private final Provider extraDexRegistryProvider;
    private final Provider fileStoreProvider;
    private final Provider contextProvider;
    private final Provider audioPlayerProvider;
    private final Provider configFlagsProvider;
    private final Provider recognizerComponentProvider;
    private final Provider taskExecutorProvider;

    @Override
    public final Object get() {
        S3TtsHolder holder2 = this.holder;
        TtsSynthesizerFactory synthesizerFactory = (TtsSynthesizerFactory) this.synthesizerFactoryProvider.get();
        ExtraDexRegistry extraDexRegistry = (ExtraDexRegistry) this.extraDexRegistryProvider.get();
        FileStore fileStore = (FileStore) this.fileStoreProvider.get();
        Context context = (Context) this.contextProvider.get();
        // The player, flags and executor resolved here go to both the controller and the
        // synthesizer source, so both sides work with the same instances from this one call.
        TtsAudioPlayer audioPlayer = (TtsAudioPlayer) this.audioPlayerProvider.get();
        GsaConfigFlags configFlags = (GsaConfigFlags) this.configFlagsProvider.get();
        RecognizerComponent recognizerComponent = (RecognizerComponent) this.recognizerComponentProvider.get();
        TaskExecutor taskExecutor = (TaskExecutor) this.taskExecutorProvider.get();
        // A new source is made on each call, yet it creates a synthesizer only while the shared
        // holder is still empty.
        return Preconditions.checkNotNull(new TtsPlaybackController(synthesizerFactory, audioPlayer, configFlags, fileStore, context, taskExecutor, new S3TtsSynthesizerSource(holder2, extraDexRegistry, audioPlayer, recognizerComponent, configFlags, taskExecutor)), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AudioManagerFactory(S3TtsHolder holder2, Provider synthesizerFactoryProvider2, Provider extraDexRegistryProvider2, Provider fileStoreProvider2, Provider contextProvider2, Provider audioPlayerProvider2, Provider configFlagsProvider2, Provider recognizerComponentProvider2, Provider taskExecutorProvider2) {
        this.holder = holder2;
        this.synthesizerFactoryProvider = synthesizerFactoryProvider2;
        this.extraDexRegistryProvider = extraDexRegistryProvider2;
        this.fileStoreProvider = fileStoreProvider2;
        this.contextProvider = contextProvider2;
        this.audioPlayerProvider = audioPlayerProvider2;
        this.configFlagsProvider = configFlagsProvider2;
        this.recognizerComponentProvider = recognizerComponentProvider2;
        this.taskExecutorProvider = taskExecutorProvider2;
    }
}
