/*
 * Implements ProjectedModeModule as a factory. Each call builds a new SearchCarActivityService or
 * a new DemandProjectionController, and the controller receives the context, executor, lazy
 * provider, sound manager and config flags unchanged.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import android.app.Service;
import android.content.Context;

import dagger.Lazy;
import com.google.android.apps.gsa.projection.ProjectedModeModule;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;

public class EntryPoint implements ProjectedModeModule {
    public EntryPoint() {
    }

    public Service createSearchCarActivityService() {
        return new SearchCarActivityService();
    }

    /**
     * taskRunner is declared as a TaskExecutor here and is passed through unchanged.
     */
    public com.google.android.apps.gsa.projection.DemandProjectionController createDemandProjectionController(Context context, TaskExecutor taskRunner,
            Lazy provider, SoundManager soundPlayer, GsaConfigFlags flags) {
        return new DemandProjectionController(context, taskRunner,
                provider, soundPlayer, flags);
    }
}
