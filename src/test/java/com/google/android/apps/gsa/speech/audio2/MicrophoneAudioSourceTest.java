/*
 * Opens the microphone source with an audio router that records which of its methods are called,
 * and a chunk listener that records each notification. Opening the stream acquires routing, and
 * reading does not notify the listener. Closing the stream releases routing once, even if close is
 * called a second time.
 */
package com.google.android.apps.gsa.speech.audio2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.gsa.speech.audio.AudioRouter;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The microphone input of the audio controller: routing while open, no chunk reported. */
@RunWith(RobolectricTestRunner.class)
public class MicrophoneAudioSourceTest {
    @Test
    public void readingTheMicrophoneHoldsTheRoutingAndReportsNoChunk() throws Exception {
        List<String> routing = new ArrayList<>();
        // A dynamic proxy records each router method name in call order and returns null. The
        // assertions can then compare the exact sequence of calls.
        AudioRouter router = (AudioRouter) Proxy.newProxyInstance(AudioRouter.class.getClassLoader(),
                new Class<?>[] {AudioRouter.class}, (proxy, method, args) -> {
                    routing.add(method.getName());
                    return null;
                });
        List<long[]> chunks = new ArrayList<>();
        AudioChunkListener listener = new AudioChunkListener() {
            @Override
            public int requestChunk(long position, int length, boolean isLast) {
                // Grants every request for its full length, so the listener never limits a read.
                return length;
            }

            @Override
            public void notifyChunk(int length, long position, boolean isLast) {
                chunks.add(new long[] {length, position, isLast ? 1 : 0});
            }
        };
        // The source reads at 16000 Hz. The other constructor arguments are taken exactly as
        // shown.
        MicrophoneAudioSource source = new MicrophoneAudioSource(16000, 6, false, listener, router, false,
                RuntimeEnvironment.getApplication(), 0, 3200, 0);
        InputStream stream = source.createInputStream();
        assertEquals(List.of("acquireRouting"), routing);

        byte[] buffer = new byte[320];
        // A 320-byte read returning a positive count shows the stream delivers data from the
        // emulated microphone.
        assertTrue(stream.read(buffer, 0, buffer.length) > 0);
        // Reads leave the sound manager alone (the app tells it only of a source switch).
        assertTrue(chunks.isEmpty());

        stream.close();
        // The second close adds no second releaseRouting, so closing is idempotent for routing.
        stream.close();
        assertEquals(List.of("acquireRouting", "releaseRouting"), routing);
    }
}
