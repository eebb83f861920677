/*
 * Plays the short cue sounds of a speech session and keeps count of how many playbacks are active.
 * Clips are read from raw resources by AudioTrackFactory and loaded into tracks by playBytes. Each
 * track goes to a PlaybackWaiter scheduled on the task runner, which plays, waits and releases it.
 * A SoundPool, loaded in the background when two flags allow, can instead play the start beep and
 * a silent warmup sample, and under other flags vibration patterns replace sounds. The instance
 * monitor guards the count, listeners and scheduling, lock guards the SoundPool, and methods that
 * need both take the monitor first.
 */
package com.google.android.apps.gsa.speech.audio.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Build;
import android.os.MemoryFile;
import android.os.Vibrator;

import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.timing.ElapsedTimeConverter;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.speech.audio2.AudioChunkListener;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.googlequicksearchbox.R;
import com.google.common.collect.Lists;
import com.google.common.e.a.dg;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SoundManager implements AudioChunkListener {
    /**
     * Cached reflective handle to MemoryFile.getFileDescriptor, shared by all instances;
     * fileDescriptorMethodMissing records a failed lookup so later loads skip it.
     */
    static Method fileDescriptorMethod;
    static boolean fileDescriptorMethodMissing = false;
    /**
     * The track most recently made by playBytes; until the PlaybackWaiter clears it on starting,
     * stopPlayback can take and release it.
     */
    volatile AudioTrack audioTrack;
    /**
     * Playbacks started and not yet finished; changed only through adjustActiveCount.
     */
    private int activeCount;
    /**
     * Suppresses listener notifications only; the count still changes.
     */
    private boolean muted;
    /**
     * Future of the last scheduled PlaybackWaiter; an earlier one is overwritten without being
     * cancelled.
     */
    private ListenableFuture playbackFuture;
    public SoundPool soundPool;
    public final Object lock = new Object();
    /**
     * Sample ids stay -1 until SoundPool.load returns; the loaded flags are set only by the
     * load-complete callback.
     */
    volatile int beepSoundId = -1;
    public volatile int warmupSoundId = -1;
    volatile boolean beepLoaded = false;
    public volatile boolean warmupLoaded = false;
    final AudioRouter audioRouter;
    private final int sampleRate;
    private final TaskRunnerNonUi taskRunner;
    private final List listeners;
    final AudioTrackFactory trackFactory;
    final HotwordFlagReader speechConfig;
    private final Vibrator vibrator;
    private final AccessibilityState accessibilityState;
    /**
     * Taken from getMinBufferSize at the device sample rate; it sizes both the warmup MemoryFile
     * and the silent array warmUp may play.
     */
    public final int minBufferSize;
    public MemoryFile warmupBuffer;

    SoundManager(AudioTrackFactory audioTrackFactory, AudioRouter audioRouter, TaskRunner taskRunner, HotwordFlagReader speechConfig, Vibrator vibrator, int sampleRate, AccessibilityState accessibilityState) {
        this.audioRouter = audioRouter;
        this.sampleRate = sampleRate;
        this.taskRunner = taskRunner;
        listeners = Lists.newArrayList();
        trackFactory = audioTrackFactory;
        this.speechConfig = speechConfig;
        this.vibrator = vibrator;
        this.accessibilityState = accessibilityState;
        boolean loadSoundPool = speechConfig.getBoolean(645) && speechConfig.getBoolean(703);
        minBufferSize = AudioTrack.getMinBufferSize(this.sampleRate, 4, 3);
        try {
            // On failure warmupBuffer stays null, which makes warmUp do nothing. getMinBufferSize
            // reports a failure as a negative size, which MemoryFile refuses.
            warmupBuffer = new MemoryFile(null, minBufferSize);
        } catch (IOException | IllegalArgumentException ioe) {
            Logger2.error("AudioTrackSoundManager", ioe, "Cannot create warmup buffer", new Object[0]);
        }
        // The pool is built on a background task, so its samples may not be ready for the first
        // requests; until then notifyChunk and warmUp fall back to AudioTrack.
        if (loadSoundPool) {
            this.taskRunner.runNonUiTask(new NamedRunnable("Load SoundPool", 1, 8) {
                @Override
                public void run() {
                    SoundManager soundManager = SoundManager.this;
                    synchronized (soundManager.lock) {
                        soundManager.soundPool = new SoundPool(1, 3, 0);
                        soundManager.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                if (status == 0) {
                                    if (sampleId == soundManager.beepSoundId) {
                                        soundManager.beepLoaded = true;
                                    } else if (sampleId == soundManager.warmupSoundId) {
                                        soundManager.warmupLoaded = true;
                                    } else {
                                        Logger2.warn("AudioTrackSoundManager", "Unrecognized sound id %d loaded", Integer.valueOf(sampleId));
                                    }
                                } else {
                                    Logger2.error("AudioTrackSoundManager", "Could not able to load speak now sound");
                                }
                            }
                        });
                        // The warmup buffer's file descriptor is only reachable through reflection.
                        if (!(soundManager.warmupBuffer == null || SoundManager.fileDescriptorMethodMissing || !soundManager.speechConfig.getBoolean(771))) {
                            try {
                                if (SoundManager.fileDescriptorMethod == null) {
                                    try {
                                        SoundManager.fileDescriptorMethod = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
                                    } catch (NoSuchMethodException e) {
                                        SoundManager.fileDescriptorMethodMissing = true;
                                        throw e;
                                    }
                                }
                                // Loads minBufferSize bytes from offset 0 of the shared-memory
                                // file as the warmup sample; any reflection failure is logged and
                                // leaves warmupSoundId at -1.
                                soundManager.warmupSoundId = soundManager.soundPool.load((FileDescriptor) SoundManager.fileDescriptorMethod.invoke(soundManager.warmupBuffer), 0, soundManager.minBufferSize, 1);
                            } catch (InvocationTargetException e2) {
                                Logger2.error("AudioTrackSoundManager", e2, "Unable to use SoundPool with warmup buffer", new Object[0]);
                            } catch (NoSuchMethodException e3) {
                                Logger2.error("AudioTrackSoundManager", e3, "Unable to use SoundPool with warmup buffer", new Object[0]);
                            } catch (ClassCastException e4) {
                                Logger2.error("AudioTrackSoundManager", e4, "Unable to use SoundPool with warmup buffer", new Object[0]);
                            } catch (IllegalAccessException e5) {
                                Logger2.error("AudioTrackSoundManager", e5, "Unable to use SoundPool with warmup buffer", new Object[0]);
                            } catch (IllegalArgumentException e6) {
                                Logger2.error("AudioTrackSoundManager", e6, "Unable to use SoundPool with warmup buffer", new Object[0]);
                            }
                        }
                        AssetFileDescriptor openRawResource = soundManager.trackFactory.openRawResource(R.raw.open_mp3);
                        if (openRawResource == null) {
                            Logger2.error("AudioTrackSoundManager", "Unable to open Speak Now beep from velvet.apk asset folder.");
                            // With neither a beep nor a warmup sample, the pool is dropped so
                            // later calls skip it.
                            if (soundManager.warmupSoundId == -1) {
                                soundManager.soundPool = null;
                            }
                        } else {
                            soundManager.beepSoundId = soundManager.soundPool.load(openRawResource, 1);
                            try {
                                openRawResource.close();
                            } catch (IOException e7) {
                                Logger2.error("AudioTrackSoundManager", e7, "Unable to close Speak Now beep asset file", new Object[0]);
                            }
                        }
                    }
                }
            });
        }
    }

    public SoundManager(AudioTrackFactory audioTrackFactory, AudioRouter audioRouter, TaskRunner taskRunner, HotwordFlagReader speechConfig, Vibrator vibrator, AccessibilityState accessibilityState) {
        // Delegates with the native output sample rate the platform reports for stream type 1.
        this(audioTrackFactory, audioRouter, taskRunner, speechConfig, vibrator, AudioTrack.getNativeOutputSampleRate(1), accessibilityState);
    }

    public final synchronized void addListener(PlaybackListener playbackListener) {
        listeners.add(playbackListener);
    }

    public final synchronized void removeListener(PlaybackListener playbackListener) {
        listeners.remove(playbackListener);
    }

    public final synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }

    // Notifies listeners when playback switches between idle and active.
    final synchronized void adjustActiveCount(int i) {
        // Compares the active state before and after the change, and only a switch between zero
        // and non-zero calls listeners. So 0 to 1 fires onPlaybackStarted, 1 to 2 and 2 to 1 fire
        // nothing, and 1 to 0 fires onPlaybackStopped. A switch made while muted is not replayed
        // after unmuting, and listeners run while the monitor is held.
        int i2 = 0;
        int i3 = activeCount != 0 ? 1 : 0;
        this.activeCount += i;
        if (activeCount != 0) {
            i2 = 1;
        }
        if (!(i2 == i3 || muted)) {
            for (PlaybackListener playbackListener : (List<PlaybackListener>) this.listeners) {
                if (i2 != 0) {
                    playbackListener.onPlaybackStarted();
                } else {
                    playbackListener.onPlaybackStopped();
                }
            }
        }
    }

    /**
     * Plays the start cue: the Bluetooth clip at once when Bluetooth is available, otherwise the
     * configured vibration if allowed, otherwise the normal clip after delay j. i is the event
     * logged when playback starts and z selects the audio route. Returns the track's session id, 0
     * after vibrating, or -1 when nothing could be played.
     */
    @Override
    public final int requestChunk(long j, int i, boolean z) {
        DatabaseUtil.checkThread();
        if (audioRouter.isBluetoothAvailable()) {
            return playRawResource(R.raw.open_bluetooth, true, true, 0, i, z);
        }
        if (!accessibilityState.mAccessibilityManager.isEnabled() && speechConfig.getBoolean(1189) && vibrator.hasVibrator()) {
            long[] longArray = speechConfig.getLongArray(1195);
            // A pattern needs at least two entries, and a shorter one falls through to the sound;
            // repeat -1 plays the pattern once.
            if (longArray.length > 1) {
                vibrator.vibrate(longArray, -1);
                return 0;
            }
        }
        return playRawResource(R.raw.open, true, true, j, i, z);
    }

    /**
     * Plays the start beep through SoundPool when its sample is loaded and Bluetooth is absent,
     * after logging event i with j converted as its time when j is non-zero. Otherwise it goes
     * through requestChunk with no delay. The SoundPool path leaves the active count unchanged, so
     * listeners are not told of it.
     */
    @Override
    public final synchronized void notifyChunk(int i, long j, boolean z) {
        DatabaseUtil.checkThread();
        if (beepLoaded && !audioRouter.isBluetoothAvailable()) {
            if (!accessibilityState.mAccessibilityManager.isEnabled() && speechConfig.getBoolean(1189) && vibrator.hasVibrator()) {
                long[] longArray = speechConfig.getLongArray(1195);
                if (longArray.length > 1) {
                    vibrator.vibrate(longArray, -1);
                    return;
                }
            }
            dg newEvent = EventLogger.newEvent(i);
            if (j != 0) {
                newEvent.mz(ElapsedTimeConverter.convert(j));
            }
            EventLogger.logProto(newEvent);
            synchronized (lock) {
                if (soundPool != null) {
                    soundPool.play(beepSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                }
            }
        } else {
            requestChunk(0, i, z);
        }
    }

    /**
     * Does nothing unless a playback was scheduled. If the waiter has not yet taken the track, the
     * track is stopped and released here and the count is lowered, because cancelling keeps that
     * waiter from running. If the waiter is already running, cancel(true) interrupts its sleep and
     * the waiter releases the track itself.
     */
    public final synchronized void stopPlayback() {
        AudioTrack audioTrack;
        if (playbackFuture != null) {
            audioTrack = this.audioTrack;
            this.audioTrack = null;
            if (audioTrack != null && audioTrack.getState() == 1) {
                try {
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.release();
                    adjustActiveCount(-1);
                } catch (IllegalStateException e) {
                }
            }
            playbackFuture.cancel(true);
            playbackFuture = null;
        }
    }

    /**
     * Plays silence, either through the SoundPool warmup sample once it has loaded or as an
     * all-zero array of minBufferSize bytes through playBytes. The warmupBuffer check also keeps a
     * negative minBufferSize from sizing the array, since the MemoryFile cannot be created in that
     * case.
     */
    public final synchronized void warmUp() {
        synchronized (lock) {
            if (warmupBuffer != null) {
                if (warmupLoaded && soundPool != null) {
                    EventLogger.logProto(EventLogger.newEvent(612));
                    soundPool.play(warmupSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                } else {
                    playBytes(new byte[minBufferSize], false, 0, 612, false);
                }
            }
        }
    }

    public final void playSuccess(boolean btChange) {
        playSound(R.raw.success, "<beep>Success</beep>", false, btChange);
    }

    public final void playNoInput(boolean btChange) {
        playSound(R.raw.no_input, "<beep>No-Input</beep>", false, btChange);
    }

    public final void playFailure(boolean btChange) {
        playSound(R.raw.failure, "<beep>Failure</beep>", false, btChange);
    }

    /**
     * Vibrates instead of playing when Bluetooth is absent, accessibility is off, the flag is set
     * and the success, no-input or failure pattern has two or more entries; other resources have
     * no pattern and are played. For a played clip, the count is raised here on the caller's
     * thread, so listeners learn of playback at once, and the clip is read and played on a
     * background task.
     */
    public final void playSound(final int rawResId, String logString, final boolean z, final boolean btChange) {
        if (!audioRouter.isBluetoothAvailable() && !accessibilityState.mAccessibilityManager.isEnabled() && speechConfig.getBoolean(1189) && vibrator.hasVibrator()) {
            long[] vibratePattern = null;
            if (rawResId == R.raw.success) {
                vibratePattern = speechConfig.getLongArray(1196);
            } else if (rawResId == R.raw.no_input) {
                vibratePattern = speechConfig.getLongArray(1197);
            } else if (rawResId == R.raw.failure) {
                vibratePattern = speechConfig.getLongArray(1198);
            }
            if (vibratePattern != null && vibratePattern.length > 1) {
                vibrator.vibrate(vibratePattern, -1);
                return;
            }
        }
        adjustActiveCount(1);
        String valueOf = String.valueOf(logString);
        taskRunner.runNonUiTask(new NamedRunnable(valueOf.length() != 0 ? "Play sound: ".concat(valueOf) : new String("Play sound: "), 1, 0) {
            @Override
            public void run() {
                // z is false because the count was already raised above; a failed read or track
                // still lowers it again.
                playRawResource(rawResId, false, z, 0, 454, btChange);
            }
        });
    }

    /**
     * z raises the active count first. When the resource cannot be read or playBytes returns -1,
     * one decrement undoes the raise, whether it was made here or by playSound. Returns the
     * session id or -1.
     */
    public final int playRawResource(int i, boolean z, boolean z2, long j, int i2, boolean z3) {
        if (z) {
            adjustActiveCount(1);
        }
        byte[] readResourceBytes = trackFactory.readResourceBytes(i);
        int sessionId = readResourceBytes == null ? -1 : playBytes(readResourceBytes, z2, j, i2, z3);
        if (sessionId == -1) {
            adjustActiveCount(-1);
        }
        return sessionId;
    }

    /**
     * Builds the track for route z2 and stores it in audioTrack, then schedules a PlaybackWaiter
     * after delay j that waits for length / 2 frames, e.g. 16000 frames for a 32000-byte clip.
     * Returns the track's audio session id, or -1 with nothing scheduled.
     */
    public final synchronized int playBytes(byte[] data, boolean z, long j, int i, boolean z2) {
        int length = data.length;
        if (Build.VERSION.SDK_INT > 21) {
            audioTrack = trackFactory.createTrack(data, audioRouter.getAudioAttributesFor(z2));
        } else {
            audioTrack = trackFactory.createTrackForStream(data, audioRouter.getStreamTypeFor(z2));
        }
        int sessionId;
        if (audioTrack == null) {
            sessionId = -1;
        } else {
            sessionId = audioTrack.getAudioSessionId();
            // Two bytes per 16-bit frame.
            this.playbackFuture = taskRunner.runNonUiDelayed(new PlaybackWaiter(this, audioTrack, length / 2, z, i), j);
        }
        return sessionId;
    }
}
