package com.google.android.apps.gsa.speech.microdetection.adapter;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

/**
 * Ties the always-on hotword of the system's voice interaction service to the app's speech
 * settings: it holds the context, the audio session config (spoken language and account) and the
 * runner that the hotword work runs on.
 */
public class VoiceInteractionServiceAlwaysOnHotwordAdapter {
    final Context context;
    final AudioSessionConfig audioSessionConfig;
    final TaskRunner taskRunner;

    public VoiceInteractionServiceAlwaysOnHotwordAdapter(Context context,
            AudioSessionConfig audioSessionConfig, TaskRunner taskRunner) {
        this.context = context;
        this.audioSessionConfig = audioSessionConfig;
        this.taskRunner = taskRunner;
    }

    /** Hears the result of the hotword's manage (enroll or re-enroll) action. */
    public static class ManageActionResultCallback {
        /** Set by ManageActionResultCallbackInjector. */
        AudioSessionConfig audioSessionConfig;
    }
}
