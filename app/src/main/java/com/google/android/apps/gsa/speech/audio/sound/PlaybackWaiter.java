/*
 * Background task scheduled by SoundManager.playBytes that starts one filled track and polls its
 * playback head until targetPosition frames have played. It clears SoundManager.audioTrack first,
 * so stopPlayback can no longer release this track and has to cancel the task instead; that
 * interrupts the sleep and ends the wait. Whether playback completes, stalls or fails, the run
 * ends by releasing the track and lowering SoundManager's active count by one.
 */
package com.google.android.apps.gsa.speech.audio.sound;

import android.media.AudioTrack;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

final class PlaybackWaiter extends NamedRunnable {
    final SoundManager soundManager;
    final AudioTrack audioTrack;
    final int targetPosition;
    final boolean logOnStart;
    final int eventId;

    PlaybackWaiter(SoundManager soundManager, AudioTrack audioTrack, int targetPosition, boolean logOnStart, int eventId) {
        super("AudioTrackSoundManager", "Wait for playback", 1, 0);
        this.soundManager = soundManager;
        this.audioTrack = audioTrack;
        this.targetPosition = targetPosition;
        this.logOnStart = logOnStart;
        this.eventId = eventId;
    }

    @Override
    public final void run() {
        soundManager.audioTrack = null;
        if (audioTrack == null) {
            soundManager.adjustActiveCount(-1);
            return;
        }
        if (logOnStart) {
            EventLogger.logEvent(eventId);
        }
        audioTrack.play();
        int position = 0;
        int lastPosition = -1;
        long stalledMillis = 0;
        boolean aborted = false;
        // Poll the playback head until the whole clip has played, giving up on errors or stalls.
        while (position < targetPosition) {
            if (audioTrack == null) {
                position = -1;
            } else if (audioTrack.getPlayState() == 3) {
                position = audioTrack.getPlaybackHeadPosition();
            } else {
                int state = audioTrack.getState();
                switch (state) {
                    case 1:
                        position = targetPosition;
                        break;
                    case 2:
                        position = 0;
                        break;
                    default:
                        Logger2.error("AudioTrackSoundManager", "waitAndReleaseRunnable: AudioTrack in state %d", Integer.valueOf(state));
                        position = -1;
                        break;
                }
            }
            if (position < targetPosition) {
                if (position < 0) {
                    aborted = true;
                    break;
                }
                // The sleep is the time the remaining frames need at 16000 per second, clamped to
                // 50 to 500 ms. For example, 12000 frames left gives 750 ms, cut to 500; 400
                // frames left gives 25 ms, raised to 50.
                long sleepMillis = (long) (((targetPosition - position) * 1000) / 16000);
                if (sleepMillis < 50) {
                    sleepMillis = 50;
                } else if (sleepMillis > 500) {
                    sleepMillis = 500;
                }
                // lastPosition starts at -1, so the first poll never counts as a stall. With 500
                // ms sleeps, the second unchanged reading in a row (1000 ms) aborts; with 50 ms
                // sleeps it takes the eleventh (550 ms).
                if (position != lastPosition) {
                    stalledMillis = 0;
                } else {
                    stalledMillis += sleepMillis;
                    if (stalledMillis > 500) {
                        Logger2.warn("AudioTrackSoundManager", "Waited unsuccessfully for %d ms for AudioTrack to make progress, Aborting", Long.valueOf(500));
                        aborted = true;
                        break;
                    }
                }
                try {
                    Thread.sleep(sleepMillis);
                    lastPosition = position;
                } catch (InterruptedException e) {
                    aborted = true;
                    break;
                }
            }
        }
        // Event 455 is logged only for a track started with logging that played to the end.
        if (this.logOnStart && !aborted) {
            EventLogger.logEvent(455);
        }
        if (audioTrack != null) {
            audioTrack.release();
        }
        soundManager.adjustActiveCount(-1);
    }
}
