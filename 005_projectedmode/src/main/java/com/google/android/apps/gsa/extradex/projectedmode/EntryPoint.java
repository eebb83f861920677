package com.google.android.apps.gsa.extradex.projectedmode;

import android.app.Service;
import android.content.Context;

import dagger.Lazy;
import com.google.android.apps.gsa.projection.ProjectedModeModule;
import com.google.android.apps.gsa.projection.ProjectionController;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio.sound.SoundPlayer;

/**
 * Each factory method below builds a new object on every call; nothing is cached or shared between
 * callers.
 */
public class EntryPoint implements ProjectedModeModule {
    public EntryPoint() {
    }

    public Service createSearchCarActivityService() {
        return new SearchCarActivityService();
    }

    /**
     * All arguments are handed to the controller unchanged.
     */
    public ProjectionController createDemandProjectionController(Context context, TaskRunner taskRunner,
            Lazy provider, SoundPlayer soundPlayer, GsaConfigFlags flags) {
        return new DemandProjectionController(context, taskRunner,
                provider, soundPlayer, flags);
    }
}
