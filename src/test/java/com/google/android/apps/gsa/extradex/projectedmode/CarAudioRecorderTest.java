/*
 * Checks how CarAudioRecorder copies audio from a car microphone into a file-descriptor stream,
 * using a fake CarAudioManager whose FakeRecord replays queued chunks and codes. The recorder
 * helper builds a real SoundManager from inert collaborators and injects the fake manager into the
 * recorder's field, while stream opens a fresh, truncated output file. Tests cover copying until
 * the input ends, read codes turned into IOExceptions, a car without recording support, and a
 * recorder closed before writing. Results are checked by reading the output file back.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio.sound.AudioTrackFactory;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.audio.sound.SoundManagers;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.gms.car.CarAudioConfiguration;
import com.google.android.gms.car.CarAudioManager;
import com.google.android.gms.car.CarAudioRecord;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Streaming the car's microphone into the pipe that CarAudioProvider hands out. */
@RunWith(RobolectricTestRunner.class)
public class CarAudioRecorderTest {

    /** The car's microphone: each read hands out the next chunk, or the next code once they run out. */
    static final class FakeRecord extends CarAudioRecord {
        /**
         * Queue of scripted reads: a byte[] is copied into the caller's buffer and its length
         * returned, and an Integer is returned as the read result. Each read consumes one element,
         * so the order here is the order the recorder sees.
         */
        final Deque<Object> reads = new ArrayDeque<>();
        boolean released;

        @Override
        public int read(byte[] buffer, int offset, int length) {
            Object next = reads.poll();
            if (next instanceof Integer) {
                return (Integer) next;
            }
            byte[] chunk = (byte[]) next;
            System.arraycopy(chunk, 0, buffer, offset, chunk.length);
            return chunk.length;
        }

        @Override
        public void startRecording() {
            // Only toggles the inherited mState; nothing is actually captured.
            mState = 1;
        }

        @Override
        public void stop() {
            mState = 0;
        }

        @Override
        public void release() {
            // Only notes the release so a test can assert on it.
            released = true;
        }
    }

    static final class FakeCarAudio extends CarAudioManager {
        final FakeRecord record = new FakeRecord();
        /**
         * Returned by kn; set it to false to make the car report no recording support.
         */
        boolean supportsRecording = true;

        @Override
        public boolean kn(int stream) {
            return supportsRecording;
        }

        @Override
        public CarAudioConfiguration[] ko(int stream) {
            return new CarAudioConfiguration[] {new CarAudioConfiguration(16000)};
        }

        @Override
        public int aT(int stream, int configuration) {
            // The same 1024 is returned for every stream and configuration.
            return 1024;
        }

        @Override
        public CarAudioRecord I(int stream, int configuration, int bufferSizeInBytes) {
            // Always the same record, so a test can script its reads beforehand and inspect
            // released afterwards.
            return record;
        }

        @Override
        public void bb(long timeoutMillis) {
        }

        @Override
        public void bc(long timeoutMillis) {
        }
    }

    /**
     * A dynamic proxy whose every method returns false for boolean, 0 for int and null otherwise,
     * so the collaborator does nothing. A method with any other primitive return type would throw
     * when the proxy's null is unboxed.
     */
    private static <T> T inert(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE
                        : method.getReturnType() == int.class ? Integer.valueOf(0) : null));
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final FakeCarAudio carAudio = new FakeCarAudio();
    private final File out = new File(context.getCacheDir(), "car-audio");

    private CarAudioRecorder recorder(int playSpeakNowAsync) {
        // Every hotword flag reads false.
        HotwordFlagReader flags = new HotwordFlagReader(null) {
            @Override
            public boolean getBoolean(int id) {
                return false;
            }
        };
        SoundManager sounds = SoundManagers.at16kHz(new AudioTrackFactory(context), inert(AudioRouter.class),
                inert(TaskRunner.class), flags, (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE),
                new AccessibilityState((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE)));
        CarAudioRecorder recorder = new CarAudioRecorder(context, sounds, playSpeakNowAsync);
        // Set directly on the field so the recorder works against the fake manager.
        recorder.carAudioManager = carAudio;
        return recorder;
    }

    private ParcelFileDescriptor.AutoCloseOutputStream stream() throws IOException {
        // Opened write-only, created if missing and truncated, so each stream starts with an empty
        // file; closing the AutoCloseOutputStream also closes the descriptor.
        return new ParcelFileDescriptor.AutoCloseOutputStream(ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE));
    }

    @Test
    public void copiesTheCarMicrophoneUntilItEnds() throws IOException {
        // The 0 read adds no bytes and copying goes on; -1 ends it, so the file holds 1 to 5 and
        // write returns normally.
        carAudio.record.reads.addAll(Arrays.asList(new byte[] {1, 2, 3}, 0, new byte[] {4, 5}, -1));
        CarAudioRecorder recorder = recorder(0);
        try (ParcelFileDescriptor.AutoCloseOutputStream stream = stream()) {
            recorder.write(stream);
        }
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(out.toPath()));

        // stop releases the microphone but leaves the recorder open; close closes it for good.
        recorder.stop();
        assertTrue(carAudio.record.released);
        assertFalse(recorder.isClosed());
        recorder.close();
        assertTrue(recorder.isClosed());
    }

    @Test
    public void errorCodesOfTheCarBecomeIOExceptions() throws IOException {
        // One byte is written before the -3 read turns into an IOException.
        carAudio.record.reads.addAll(Arrays.asList(new byte[] {9}, -3));
        // The beep plays asynchronously and no silence is awaited.
        CarAudioRecorder recorder = recorder(7);
        try (ParcelFileDescriptor.AutoCloseOutputStream stream = stream()) {
            recorder.write(stream);
            fail();
        } catch (IOException e) {
            assertEquals("not open", e.getMessage());
        }
        // The byte read before the error stays in the file.
        assertArrayEquals(new byte[] {9}, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aCarWithoutRecordingOrAClosedRecorderGivesNoAudio() throws IOException {
        // kn now returns false, so write throws before anything is read.
        carAudio.supportsRecording = false;
        try (ParcelFileDescriptor.AutoCloseOutputStream stream = stream()) {
            recorder(0).write(stream);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Car doesn't support audio recording.", e.getMessage());
        }

        carAudio.supportsRecording = true;
        // One chunk is queued for a recorder that is closed before writing.
        carAudio.record.reads.add(new byte[] {1});
        CarAudioRecorder closed = recorder(0);
        closed.close();
        try (ParcelFileDescriptor.AutoCloseOutputStream stream = stream()) {
            closed.write(stream);
        }
        assertEquals(0, out.length());
        // The chunk is still queued, so write on a closed recorder returned without reading.
        assertEquals(1, carAudio.record.reads.size());
    }
}
