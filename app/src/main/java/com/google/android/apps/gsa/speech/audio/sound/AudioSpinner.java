/*
 * Plays a looping clip from a raw resource on a background task and stops it on demand. run claims
 * the single start under the object's monitor and builds and starts the track outside the lock. It
 * then publishes the track only if cancel has not run in the meantime; otherwise it releases the
 * track itself. cancel takes whatever track is published and releases it, and cancelled is never
 * reset, so any run after cancel returns at once.
 */
package com.google.android.apps.gsa.speech.audio.sound;

import android.media.AudioTrack;
import android.os.Build;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.googlequicksearchbox.R;

public class AudioSpinner extends NamedRunnable {
    private AudioTrack spinnerTrack;
    final SoundManager soundManager;
    private boolean cancelled = false;
    private boolean started = false;

    public AudioSpinner(SoundManager soundManager) {
        super("AudioTrackSoundManager", "AudioSpinnerTask", 1, 8);
        this.soundManager = soundManager;
    }

    @Override
    public void run() {
        synchronized (this) {
            if (cancelled || started) {
                return;
            }
            started = true;
        }
        // The track is built without holding the monitor, so cancel is not blocked while the
        // resource is read and the track is filled.
        AudioTrack track = createTrack();
        synchronized (this) {
            if (!cancelled) {
                this.spinnerTrack = track;
                track = null;
            }
        }
        // Cancelled while the track was being created.
        if (track != null) {
            releaseTrack(track);
        }
    }

    /**
     * Can be called from any thread before, during or after run; when no track has been published,
     * releaseTrack receives null and does nothing.
     */
    public final void cancel() {
        AudioTrack audioTrack;
        synchronized (this) {
            audioTrack = this.spinnerTrack;
            this.cancelled = true;
            this.spinnerTrack = null;
            this.started = false;
        }
        releaseTrack(audioTrack);
    }

    private final AudioTrack createTrack() {
        AudioTrack audioTrack;
        AudioTrack result = null;
        byte[] readResourceBytes = this.soundManager.trackFactory.readResourceBytes(R.raw.audio_spinner);
        if (readResourceBytes != null) {
            if (Build.VERSION.SDK_INT > 21) {
                audioTrack = this.soundManager.trackFactory.createTrack(readResourceBytes, this.soundManager.audioRouter.getAudioAttributes());
            } else {
                audioTrack = this.soundManager.trackFactory.createTrackForStream(readResourceBytes, this.soundManager.audioRouter.getStreamType());
            }
            if (audioTrack != null) {
                try {
                    // Loop the clip often enough to cover 960000 bytes of playback.
                    audioTrack.setLoopPoints(0, readResourceBytes.length / 2, 960000 / readResourceBytes.length + 1);
                    audioTrack.play();
                    result = audioTrack;
                } catch (IllegalStateException e) {
                }
            }
        }
        // Null when the resource could not be read, no track could be made, or setting up looping
        // or play threw.
        return result;
    }

    private final boolean releaseTrack(AudioTrack audioTrack) {
        // Only a track in state 1 is paused, flushed and released; true means that was attempted.
        if (audioTrack == null || audioTrack.getState() != 1) {
            return false;
        }
        try {
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.release();
        } catch (IllegalStateException e) {
        }
        return true;
    }
}
