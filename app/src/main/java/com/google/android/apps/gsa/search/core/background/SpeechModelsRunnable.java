package com.google.android.apps.gsa.search.core.background;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;

/**
 * The "update_speech_models" task: reloads the speech model of the spoken language from storage,
 * so that a model updated since it was loaded takes effect.
 */
final class SpeechModelsRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;

    SpeechModelsRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        String language = ((AudioSessionConfig) this.owner.audioSessionConfig.get()).getSpokenLanguage();
        ((DetectionListener) this.owner.speechModelsUpdater.get()).loadModel(language, null, true);
    }
}
