/*
 * Streams microphone audio from the car into a ParcelFileDescriptor output stream. The constructor
 * connects a GoogleApiClient whose listener stores carAudioManager on connect and closes the mic
 * on disconnect. write() calls startCapture(), which waits up to two seconds for that manager,
 * creates a CarAudioRecord, plays the speak-now beep sequence and starts recording. write() then
 * copies 512-byte reads to the stream until read returns -1 or the recorder closes. stop()
 * releases the mic so a later capture builds a fresh record, while close() also marks the recorder
 * closed and disconnects the client. mLock guards audioRecord, carAudioManager, mClosed and
 * mStarted.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.gms.car.CarAudioConfiguration;
import com.google.android.gms.car.CarNotConnectedException;
import com.google.android.gms.car.CarNotSupportedException;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.concurrent.locks.LockSupport;

public class CarAudioRecorder implements com.google.android.apps.gsa.projection.CarAudioRecorder {
    /**
     * The current capture record. It is null until startCapture() creates it, and null again after
     * closeMic() releases it. It is always written under mLock.
     */
    com.google.android.gms.car.CarAudioRecord audioRecord;
    com.google.android.gms.car.CarAudioManager carAudioManager;
    final GoogleApiClient apiClient;
    /**
     * Set by close() or by a car disconnect, and never set back to false in this class. Once it is
     * true, write() refuses to start, and a running read loop returns after its next read.
     */
    boolean mClosed;
    final Object mLock;
    // Bit 0: skip waiting for silence before the beep, bit 1: play the beep asynchronously,
    // bit 2: skip waiting for silence after the beep.
    int mPlaySpeakNowAsync;
    private final SoundManager soundPlayer;
    /**
     * True from the moment startCapture() claims the capture until closeMic() runs. While it is
     * set, another startCapture() returns the existing record instead of building a second one.
     */
    boolean mStarted;

    /**
     * i is stored as mPlaySpeakNowAsync. Its 0..7 range is checked only later, inside
     * startCapture(), so a bad value fails at the first recording rather than here.
     */
    public CarAudioRecorder(Context context, SoundManager soundPlayer, int i) {
        this.mLock = new Object();
        this.apiClient = com.google.android.gms.car.Car.a(context, new GoogleApiClient.OnConnectionFailedListener() {
            public final void onConnectionFailed(ConnectionResult connectionResult) {
                Logger2.error("CarAudioRecorder", "onConnectionFailed. result=%s", new Object[]{connectionResult});
            }
        }, new com.google.android.gms.car.Car.CarConnectionListener() {
            @Override
            public final void onConnected() {
                Logger2.debug("CarAudioRecorder", "Connected to car.", new Object[0]);
                try {
                    // The manager is published under mLock because startCapture() polls it through
                    // getCarAudioManager() from whichever thread calls write().
                    synchronized (CarAudioRecorder.this.mLock) {
                        CarAudioRecorder.this.carAudioManager =
                                com.google.android.gms.car.Car.fQn.getCarAudioManager(CarAudioRecorder.this.apiClient);
                    }
                } catch (CarNotConnectedException e) {
                    // If the manager can't be obtained, carAudioManager stays null, and the next
                    // startCapture() gives up after its two-second wait with an IOException.
                    Logger2.logException("CarAudioRecorder", e, "Can't get CarAudioManager.", new Object[0]);
                } catch (CarNotSupportedException e) {
                    Logger2.logException("CarAudioRecorder", e, "Can't get CarAudioManager.", new Object[0]);
                }
            }

            @Override
            public final void onDisconnected() {
                Logger2.debug("CarAudioRecorder", "Disconnected from car.", new Object[0]);
                // A disconnect both releases any open record and marks the recorder closed, so a
                // running write() loop exits after its current read and later write() calls return
                // at once.
                synchronized (CarAudioRecorder.this.mLock) {
                    CarAudioRecorder.this.closeMic();
                    CarAudioRecorder.this.mClosed = true;
                }
            }
        });
        this.apiClient.connect();
        this.soundPlayer = soundPlayer;
        this.mPlaySpeakNowAsync = i;
    }

    /**
     * Blocks the calling thread until read returns -1, the recorder is closed, the output stream
     * rejects a write, or an error is thrown. Capture setup failures from startCapture()
     * propagate, while a null record only logs a warning.
     */
    public final void write(ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream) throws IOException {
        synchronized (this.mLock) {
            if (this.mClosed) {
                Logger2.error("CarAudioRecorder", "Trying to record when the recorder is already closed.",
                        new Object[0]);
                return;
            }
        }
        com.google.android.gms.car.CarAudioRecord startCapture = startCapture();
        if (startCapture == null) {
            Logger2.warn("CarAudioRecorder", "CarAudioRecord is null.", new Object[0]);
        } else {
            Logger2.debug("CarAudioRecorder", "Start recording", new Object[0]);
            // Each read fills at most this 512-byte buffer, and only the i bytes it reports are
            // written on.
            byte[] bArr = new byte[512];
            int i = 0;
            while (i != -1) {
                try {
                    i = startCapture.read(bArr, 0, bArr.length);
                    // The check comes after the blocking read, so a close() during the read ends
                    // the loop without writing that chunk.
                    if (isClosed()) {
                        return;
                    }
                    // Codes below -1 become IOExceptions. -3 and -2 get fixed messages, and any
                    // other code reports its raw value; for example -5 gives "Unexpected error
                    // code: -5".
                    if (i < -1) {
                        if (i == -3) {
                            throw new IOException("not open");
                        } else if (i == -2) {
                            throw new IOException("Bad offset/length arguments for buffer");
                        } else {
                            throw new IOException(new StringBuilder(34).append("Unexpected error code: ").append(i).toString());
                        }
                    } else if (i > 0) {
                        try {
                            autoCloseOutputStream.write(bArr, 0, i);
                        } catch (IOException e) {
                            return;
                        }
                    }
                } catch (CarNotConnectedException e2) {
                    throw new IOException("Can't read from CarAudioRecord", e2);
                } catch (IllegalStateException e3) {
                    synchronized (this.mLock) {
                        if (!this.mStarted) {
                            return;
                        }
                        throw e3;
                    }
                }
            }
        }
    }

    @Override
    public final void close() {
        // Idempotent: the mic is released only on the first call; apiClient is disconnected on
        // every call.
        synchronized (this.mLock) {
            if (!this.mClosed) {
                closeMic();
                this.mClosed = true;
            }
            this.apiClient.disconnect();
        }
    }

    /**
     * Releases the mic but leaves mClosed false, so a later write() can start a new capture on the
     * same client.
     */
    public final void stop() {
        synchronized (this.mLock) {
            closeMic();
        }
    }

    /**
     * Every caller shown holds mLock. The record is stopped and released only if one exists, but
     * mStarted is cleared either way. Clearing it lets startCapture() begin again and tells
     * write() to treat an IllegalStateException as a stop.
     */
    final void closeMic() {
        if (this.audioRecord != null) {
            Logger2.debug("CarAudioRecorder", "mic_close %s", new Object[]{this.audioRecord});
            this.audioRecord.stop();
            this.audioRecord.release();
            this.audioRecord = null;
        }
        this.mStarted = false;
    }

    public final boolean isClosed() {
        boolean z;
        synchronized (this.mLock) {
            z = this.mClosed;
        }
        return z;
    }

    /**
     * Returns a started record: the existing one if capture was already claimed, or null if
     * closeMic() ran before recording began. mStarted is claimed under the lock first, so two
     * callers never both build a record. The lock is then released for the slow manager wait and
     * record setup.
     */
    final com.google.android.gms.car.CarAudioRecord startCapture() throws IOException {
        synchronized (this.mLock) {
            if (this.mStarted) {
                return this.audioRecord;
            }
            this.mStarted = true;
        }
        if (getAudioRecord() == null) {
            try {
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Parks for 100,000,000 ns (100 ms) between checks, for up to 2000 ms, which gives
                // about 20 checks for the car callback to set carAudioManager.
                while (getCarAudioManager() == null && SystemClock.elapsedRealtime() < elapsedRealtime + 2000) {
                    LockSupport.parkNanos(100000000);
                }
                com.google.android.gms.car.CarAudioManager carAudioManager = getCarAudioManager();
                if (carAudioManager == null) {
                    throw new IOException("Can't read from car audio. CarAudioManager==null.");
                } else if (carAudioManager.kn(0)) {
                    CarAudioConfiguration[] ko = carAudioManager.ko(0);
                    if (ko == null || ko.length == 0) {
                        throw new IllegalStateException("Car doesn't support audio recording.");
                    }
                    // sampleRate << 1 << 3 is sampleRate * 16. For example, sampleRate = 16000 gives 256000 bytes,
                    // unless aT(0, 0) is larger.
                    int bufferSizeInBytes = Math.max(carAudioManager.aT(0, 0),
                            ko[0].sampleRate << 1 << 3);
                    synchronized (this.mLock) {
                        this.audioRecord = carAudioManager.I(0, 0, bufferSizeInBytes);
                    }
                } else {
                    throw new IllegalStateException("Car doesn't support audio recording.");
                }
            } catch (CarNotConnectedException e) {
                throw new IOException("Can't get car audio record", e);
            } catch (CarNotSupportedException e) {
                throw new IOException("Can't get car audio record", e);
            }
            if (getAudioRecord() == null) {
                throw new IOException("CarAudioRecord failed to initialize.");
            }
        }
        synchronized (this.mLock) {
            // mStarted is checked again because closeMic() may have run while the lock was
            // released. If it did, null is returned and write() only logs.
            if (this.mStarted) {
                synchronized (this.mLock) {
                    // A value outside 0..7, such as 8, fails here with IllegalStateException
                    // before any beep or wait.
                    Preconditions.checkState(this.mPlaySpeakNowAsync >= 0 && this.mPlaySpeakNowAsync <= 7,
                            "mPlaySpeakNowAsync should be a 3-bit field between 0b000 and 0b111 inclusive",
                            this.mPlaySpeakNowAsync);
                    int playSpeakNowAsync = this.mPlaySpeakNowAsync;
                    Logger2.debug("CarAudioRecorder",
                            new StringBuilder(31).append("mPlaySpeakNowAsync: ").append(playSpeakNowAsync)
                                    .toString(),
                            new Object[0]);
                    // This sequence runs while holding mLock, so stop() and close() block until
                    // the waits end. A CarNotConnectedException here is ignored, and recording still
                    // starts.
                    try {
                        // With mPlaySpeakNowAsync = 2 (binary 010), bit 0 is clear so bb(500) runs
                        // first. Bit 1 is set, so the beep plays asynchronously and bc is not
                        // called. Bit 2 is clear, so bb(500) runs again. With 7, no bb or bc call
                        // is made and the beep plays asynchronously.
                        if ((this.mPlaySpeakNowAsync & 1) == 0) {
                            Logger2.debug("CarAudioRecorder", "Waiting for silence", new Object[0]);
                            this.carAudioManager.bb(500L);
                        }
                        if ((this.mPlaySpeakNowAsync & 2) != 0) {
                            Logger2.debug("CarAudioRecorder", "Playing SpeakNow beep asynchronously", new Object[0]);
                            this.soundPlayer.playSound(R.raw.open_projected, "<beep>Open</beep>", true, false);
                        } else {
                            Logger2.debug("CarAudioRecorder", "Playing SpeakNow beep SYNCHRONOUSLY", new Object[0]);
                            this.soundPlayer.playRawResource(R.raw.open_projected, true, true, 0L, 454, false);
                            Logger2.debug("CarAudioRecorder", "Waiting for beep playback to finish in car", new Object[0]);
                            this.carAudioManager.bc(500L);
                        }
                        if ((this.mPlaySpeakNowAsync & 4) == 0) {
                            Logger2.debug("CarAudioRecorder", "Waiting for silence", new Object[0]);
                            this.carAudioManager.bb(500L);
                        }
                    } catch (CarNotConnectedException e2) {
                    }
                }
                try {
                    this.audioRecord.startRecording();
                } catch (CarNotConnectedException e3) {
                    throw new IOException("Can't start recording.", e3);
                }
                // Only mState 1 maps to 3, the accepted value. Any other state stops the record
                // and throws; for example mState 0 gives "couldn't start recording, state is:1".
                int i = this.audioRecord.mState == 1 ? 3 : 1;
                if (i != 3) {
                    this.audioRecord.stop();
                    throw new IOException(new StringBuilder(46).append("couldn't start recording, state is:").append(i).toString());
                }
                return this.audioRecord;
            }
            Logger2.warn("CarAudioRecorder", "CarAudioRecorder stopped before starting to record.", new Object[0]);
            return null;
        }
    }

    /**
     * Reads under mLock so that the unsynchronized stretch of startCapture() sees writes made by
     * the car callback and by stop().
     */
    private final com.google.android.gms.car.CarAudioRecord getAudioRecord() {
        com.google.android.gms.car.CarAudioRecord record;
        synchronized (this.mLock) {
            record = this.audioRecord;
        }
        return record;
    }

    /**
     * The polling loop in startCapture() relies on this locked read to see the value stored by the
     * onConnected callback.
     */
    private final com.google.android.gms.car.CarAudioManager getCarAudioManager() {
        com.google.android.gms.car.CarAudioManager manager;
        synchronized (this.mLock) {
            manager = this.carAudioManager;
        }
        return manager;
    }
}
