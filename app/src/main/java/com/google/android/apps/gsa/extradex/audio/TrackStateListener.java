/*
 * Mirrors playback start and stop into the shared AudioState's tracksPending flag, and notifies
 * observers only when tracksPendingPublished flips, so repeated starts or repeated stops send no
 * extra notifications. Both updates run as UI tasks; a start also sets tracksPending at once on
 * the calling thread, so the flag reads true before the queued task runs.
 */
package com.google.android.apps.gsa.extradex.audio;

import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.speech.audio.sound.PlaybackListener;

class TrackStateListener implements PlaybackListener {
    final AudioServiceWorker worker;

    TrackStateListener(AudioServiceWorker audioServiceWorker) {
        this.worker = audioServiceWorker;
    }

    @Override
    public final void onPlaybackStarted() {
        this.worker.stateSource.tracksPending = true;
        this.worker.taskRunner.runUiTask(new NamedUiRunnable("audio tracks pending") {
            @Override
            public void run() {
                AudioState audioState = worker.stateSource;
                audioState.tracksPending = true;
                if (!audioState.tracksPendingPublished) {
                    audioState.tracksPendingPublished = true;
                    audioState.notifyChanged();
                }
            }
        });
    }

    @Override
    public final void onPlaybackStopped() {
        this.worker.taskRunner.runUiTask(new NamedUiRunnable("audio tracks finished") {
            @Override
            public void run() {
                AudioState audioState = worker.stateSource;
                audioState.tracksPending = false;
                // A stop with no published start clears tracksPending but sends no notification.
                if (audioState.tracksPendingPublished) {
                    audioState.tracksPendingPublished = false;
                    audioState.notifyChanged();
                }
            }
        });
    }
}
