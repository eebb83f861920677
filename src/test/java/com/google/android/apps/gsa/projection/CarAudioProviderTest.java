/*
 * Checks which opens the car audio provider serves. It registers a stub recorder, then opens the
 * uri that register returns through the application's ContentResolver. A write-mode open must fail
 * with a FileNotFoundException carrying that exact message, and a read open after registering null
 * must yield no descriptor. The After method registers null so a recorder registered by one test
 * does not carry over into the next.
 */
package com.google.android.apps.gsa.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The car's audio, read through the ContentResolver at the uri that register hands out. */
@RunWith(RobolectricTestRunner.class)
public class CarAudioProviderTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private final CountDownLatch stopped = new CountDownLatch(1);

    /**
     * Stub recorder: write emits the bytes 1, 2, 3, 4 and flushes, isClosed always reports open,
     * and stop counts down the stopped latch so a stop call can be observed.
     */
    private final CarAudioRecorder recorder = new CarAudioRecorder() {
        @Override
        public void write(ParcelFileDescriptor.AutoCloseOutputStream stream) throws IOException {
            stream.write(new byte[] {1, 2, 3, 4});
            stream.flush();
        }

        @Override
        public boolean isClosed() {
            return false;
        }

        @Override
        public void stop() {
            stopped.countDown();
        }

        @Override
        public void close() {
        }
    };

    @After
    public void unregister() {
        CarAudioProvider.register(null);
    }

    @Test
    public void onlyReadsOfARegisteredRecorderAreServed() throws Exception {
        try {
            resolver.openFileDescriptor(CarAudioProvider.register(recorder), "w");
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Mode is not read.", e.getMessage());
        }
        assertNull(resolver.openFileDescriptor(CarAudioProvider.register(null), "r"));
    }
}
