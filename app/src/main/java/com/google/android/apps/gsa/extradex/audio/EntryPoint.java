/*
 * Exposes this package's audio code through two factory interfaces: the worker factory builds an
 * AudioServiceWorker, and the audio controller factory builds an AudioController. Both methods
 * only construct objects and keep no state, so each call returns a new instance.
 */
package com.google.android.apps.gsa.extradex.audio;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio2.AudioChunkListener;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.audio2.AudioControllerFactory;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

public class EntryPoint implements WorkerFactory, AudioControllerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        return new AudioServiceWorker(component.audioState(), component.ttsState(), component.searchState(), component.serviceState(), component.taskRunner(),
                (AudioManager) component.context().getSystemService("audio"), component.coreComponent().getSpeechLevelSource(), component.legacySearchController(), component.audioSessionConfig(),
                component.gsaConfigFlags(), component.audioRouter(), component.soundManager());
    }

    @Override
    public AudioControl createAudioController(Context context,
            RecognitionResultSource recognitionResultSource, SpeechLevelSource speechLevelSource, AudioChunkListener audioChunkListener, AudioRouter audioRouter, FileStore fileStore,
            TaskExecutor taskExecutor, FutureSource futureSource, AudioPreferences audioPreferences) {
        // Arguments pass straight through; on builds whose fingerprint starts with "generic", this
        // call blocks while the controller loads its stream factory builder.
        return new AudioController(context, recognitionResultSource, speechLevelSource, audioChunkListener, audioRouter, fileStore, taskExecutor, futureSource, audioPreferences);
    }
}
