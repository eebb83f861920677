/*
 * Reacts to a lost audio route by recording the query whose route was lost, stopping playback if
 * it is running, and setting routeLost on the shared AudioState before notifying its observers.
 * The callback itself only logs and posts; all state changes run in one task on the worker's UI
 * runner, so they happen in order with other UI-side updates to the same state.
 */
package com.google.android.apps.gsa.extradex.audio;

import android.util.Log;

import com.google.android.apps.gsa.speech.audio.CompletionCallback;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class AudioRouteListener implements CompletionCallback {
    final AudioServiceWorker audioWorker;
    final Query query;

    public AudioRouteListener(AudioServiceWorker audioServiceWorker, Query query) {
        this.audioWorker = audioServiceWorker;
        this.query = query;
    }

    @Override
    public final void onComplete() {
        Log.i("AudioWorker", "RouteListener.onRouteLost");
        this.audioWorker.taskRunner.runUiTask(new NamedUiRunnable("RouteListener.onRouteLost") {
            @Override
            public void run() {
                audioWorker.queryState.setRouteLostQuery(query);
                // A stop is requested only while playing, so a route lost while idle just records
                // the query and raises the flag.
                if (audioWorker.stateStore.isPlaying()) {
                    audioWorker.stateStore.requestStop();
                }
                AudioState audioState = audioWorker.stateSource;
                audioState.routeLost = true;
                audioState.notifyChanged();
            }
        });
    }
}
