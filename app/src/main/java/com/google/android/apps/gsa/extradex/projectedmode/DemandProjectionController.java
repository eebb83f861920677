package com.google.android.apps.gsa.extradex.projectedmode;

import android.content.Context;
import android.net.Uri;

import com.google.android.apps.gsa.projection.CarAudioProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;

import dagger.Lazy;

/**
 * Demand projection, while ProjectionService is bound for it: start hands the car's microphone to
 * CarAudioProvider, whose URI then streams it, and tells the car that a voice session is active once
 * the car API connects; stop ends the session and closes the recorder.
 */
class DemandProjectionController implements com.google.android.apps.gsa.projection.DemandProjectionController,
        ActionState {
    /**
     * The speak-now sequence of CarAudioRecorder: wait for silence, play the beep synchronously,
     * wait for silence again.
     */
    static final int PLAY_SPEAK_NOW_SYNC = 0;

    final Context context;
    final TaskExecutor taskRunner;
    final Lazy accountSupplier;
    final SoundManager soundPlayer;
    final GsaConfigFlags flags;
    Component component;
    CarAudioRecorder recorder;
    Uri audioUri;

    DemandProjectionController(Context context, TaskExecutor taskRunner, Lazy accountSupplier,
            SoundManager soundPlayer, GsaConfigFlags flags) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.accountSupplier = accountSupplier;
        this.soundPlayer = soundPlayer;
        this.flags = flags;
    }

    @Override
    public void start() {
        if (this.component != null) {
            return;
        }
        this.recorder = new CarAudioRecorder(this.context, this.soundPlayer, PLAY_SPEAK_NOW_SYNC);
        this.audioUri = CarAudioProvider.register(this.recorder);
        this.component = new Component(this.context, this);
    }

    @Override
    public void stop() {
        if (this.component == null) {
            return;
        }
        this.component.reportVoiceSessionChange(false);
        this.component.releaseMessageManager();
        this.component.apiClient.disconnect();
        this.component = null;
        // Registering null closes the recorder that start registered.
        CarAudioProvider.register(null);
        this.recorder = null;
    }

    @Override
    public void onCarConnected() {
        if (this.component != null) {
            this.component.reportVoiceSessionChange(true);
        }
    }

    @Override
    public void onCarDisconnected() {
        Logger2.warn("DemandProjection", "Car disconnected during demand projection", new Object[0]);
    }
}
