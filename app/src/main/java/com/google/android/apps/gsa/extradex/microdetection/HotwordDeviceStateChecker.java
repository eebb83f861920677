package com.google.android.apps.gsa.extradex.microdetection;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Watches the device while a detection session holds the microphone: once a call starts (the
 * audio mode turns to a call, a ringtone or a communication), the session is cancelled on the UI
 * thread, so the microphone is free for the call. The detector runs one check per session on an
 * executor of its own, and cancels it when the session stops.
 */
class HotwordDeviceStateChecker implements Runnable {
    /** How often the audio mode is read, in ms. */
    static final long CHECK_INTERVAL_MS = 500;

    /** Makes the executor that a session's check runs on. */
    static final class ExecutorFactory {
        ExecutorService newExecutor(final String name) {
            return Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    private final Context context;
    private final TaskRunnerUi uiTaskRunner;
    final ExecutorFactory executors = new ExecutorFactory();
    MicroDetector verifier;
    ExecutorService checkerExecutor;
    Future checkerFuture;

    HotwordDeviceStateChecker(Context context, TaskRunnerUi uiTaskRunner) {
        this.context = context;
        this.uiTaskRunner = uiTaskRunner;
    }

    /** A call rings or runs, so the microphone belongs to it. */
    boolean isCallActive() {
        AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_RINGTONE || mode == AudioManager.MODE_IN_CALL
                || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    @Override
    public void run() {
        final MicroDetector detector = this.verifier;
        try {
            while (!Thread.currentThread().isInterrupted()) {
                if (isCallActive()) {
                    this.uiTaskRunner.runUiTask(new NamedUiRunnable("Cancel hotword for a call") {
                        @Override
                        public void run() {
                            synchronized (detector) {
                                if (detector.mStarted) {
                                    detector.stopRecognition(null, false, false, false, true);
                                }
                            }
                        }
                    });
                    return;
                }
                Thread.sleep(CHECK_INTERVAL_MS);
            }
        } catch (InterruptedException e) {
            // The session stopped and cancelled the check.
        }
    }
}
