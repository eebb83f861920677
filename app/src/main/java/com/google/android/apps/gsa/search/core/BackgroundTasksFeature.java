/*
 * Declares the handle and the factory of a feature loaded from a separate jar. FEATURE names the
 * "backgroundtasks" jar with this interface as its entry point, and createUploadAudioLogsTask
 * builds a non-UI task from the audio session config, HTTP, account, storage, task runner and flag
 * dependencies the host passes in.
 */
package com.google.android.apps.gsa.search.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.speech.auth.SpeechAccountProvider;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.velour.dynloader.ClassKey;

import dagger.Lazy;

/**
 * The background tasks feature as the search service loads it from the "backgroundtasks" jar:
 * the task that uploads the saved voice audio logs.
 */
public interface BackgroundTasksFeature {
    /**
     * Interface fields are implicitly static and final, so this handle is created once, when the
     * interface is initialized.
     */
    ClassKey FEATURE = DynamicHostUtils.createJarHandle("backgroundtasks", BackgroundTasksFeature.class);

    /**
     * The task only runs once the caller hands it to a runner; the phenotype settings and search
     * URL helper arrive as dagger Lazy handles, so they are created only if the task calls get().
     */
    NonUiRunnable createUploadAudioLogsTask(Context context, AudioSessionConfig audioSessionConfig,
            SharedPreferences preferences, HttpEngine httpEngine, SpeechAccountProvider accountProvider,
            TaskRunnerNonUi taskRunner, GsaConfigFlags configFlags, FileStore fileStore, Lazy phenotypeSettings,
            Lazy searchUrlHelper);
}
