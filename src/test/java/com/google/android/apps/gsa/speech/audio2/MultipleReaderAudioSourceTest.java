/*
 * Shares one capture among several readers, with a thread-starting task runner so the source's
 * background task really runs. Each reader must receive the full capture, in order. A reader at a
 * sample rate other than the source's is refused, as is any reader after shutdown, and each
 * refusal carries a specific error code.
 */
package com.google.android.apps.gsa.speech.audio2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;

/** One capture shared by several readers through the tee. */
public class MultipleReaderAudioSourceTest {

    /** Runs each non-UI task on a new thread, as the app's background runner does. */
    private static TaskRunnerNonUi threadRunner() {
        // Only runNonUiTask calls with a NamedRunnable start a thread. Any other method call is
        // ignored and returns null.
        return (TaskRunnerNonUi) Proxy.newProxyInstance(TaskRunnerNonUi.class.getClassLoader(),
                new Class<?>[] {TaskRunnerNonUi.class}, (proxy, method, args) -> {
                    if (method.getName().equals("runNonUiTask") && args != null && args[0] instanceof NamedRunnable) {
                        new Thread((NamedRunnable) args[0]).start();
                    }
                    return null;
                });
    }

    private static byte[] readAll(InputStream stream) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        // Reading stops at the first result that is not positive, which covers both 0 and end of
        // stream (-1).
        for (int read = stream.read(buffer); read > 0; read = stream.read(buffer)) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    @Test
    public void everyReaderGetsTheWholeCaptureAndOtherRatesAndShutdownAreRefused() throws Exception {
        byte[] audio = new byte[3200];
        for (int i = 0; i < audio.length; i++) {
            // Byte values wrap every 256 positions, so a lost, repeated or reordered block of 256
            // or more bytes changes the content, and the array comparison fails.
            audio[i] = (byte) i;
        }
        MultipleReaderAudioSource source = new MultipleReaderAudioSource(16000, 2, 640, 20,
                () -> new ByteArrayInputStream(audio), null, null, false, threadRunner(), 2000, 2000);
        try {
            // Asking for 8000 Hz from a 16000 Hz source throws, and the thrown exception must be a
            // GsaIOException for the cast to succeed.
            source.createReader(8000);
            fail("a rate other than the source's is refused");
        } catch (Exception e) {
            assertEquals(393243, ((GsaIOException) e).getErrorCode());
        }
        AudioInputReader first = source.createReader(16000);
        AudioInputReader second = source.createReader(16000);
        assertEquals(16000, first.sampleRate);
        assertArrayEquals(audio, readAll(first.stream));
        // The first reader is drained completely before the second one starts reading, and the
        // second still gets all 3200 bytes. The tee therefore keeps the data for a reader that
        // falls behind.
        assertArrayEquals(audio, readAll(second.stream));

        source.shutdown();
        try {
            // After shutdown, creating a reader even at the matching rate fails with a different
            // error code from the rate refusal.
            source.createReader(16000);
            fail("a shut down source opens no reader");
        } catch (Exception e) {
            assertEquals(393234, ((GsaIOException) e).getErrorCode());
        }
    }
}
