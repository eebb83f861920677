/*
 * Feeds constant 16-bit PCM through Resampler48To16InputStream and checks the output length, the
 * filtered level, clamping, the end of the stream, and the argument checks on read sizes.
 * constantPcm builds the input, and readAll drains the stream in fixed chunks and turns the bytes
 * back into samples.
 */
package com.google.android.apps.gsa.extradex.audio.resample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class Resampler48To16InputStreamTest {
    private static byte[] constantPcm(int sampleCount, int value) {
        byte[] pcm = new byte[sampleCount * 2];
        for (int i = 0; i < sampleCount; i++) {
            // Low byte first, then the high byte: little-endian 16-bit samples.
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    private static short[] readAll(Resampler48To16InputStream stream, int chunk) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[chunk];
        int read;
        while ((read = stream.read(buffer, 0, chunk)) != -1) {
            out.write(buffer, 0, read);
        }
        byte[] bytes = out.toByteArray();
        short[] samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            // The low byte is masked to 0..255, while the high byte keeps its sign before the
            // shift, so negative samples come back correctly when cast to short.
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return samples;
    }

    @Test
    public void keepsOneSampleInThreeThroughTheLowPassFilter() throws IOException {
        // 1440 samples at 48 kHz become 480 at 16 kHz.
        Resampler48To16InputStream stream =
            new Resampler48To16InputStream(new ByteArrayInputStream(constantPcm(1440, 1000)), 320);
        // Chunks of 320 bytes hold 160 samples, so the 480 output samples take three reads before
        // -1.
        short[] samples = readAll(stream, 320);
        assertEquals(480, samples.length);
        // Once the zero history has left the filter window, a constant input gives a constant
        // output scaled by the filter's DC gain (18522 / 16384).
        for (int i = 5; i < samples.length; i++) {
            // (1000 * 18522) >> 14 is 18522000 / 16384, which truncates to 1130.
            assertEquals("sample " + i, (1000 * 18522) >> 14, samples[i]);
        }
    }

    @Test
    public void loudInputIsClampedAndReadsAfterTheEndReturnMinusOne() throws IOException {
        Resampler48To16InputStream stream =
            new Resampler48To16InputStream(new ByteArrayInputStream(constantPcm(960, 30000)), 320);
        // 960 input samples give 320 output samples, one in three.
        short[] samples = readAll(stream, 320);
        assertEquals(320, samples.length);
        // 30000 * 18522 >> 14 is about 33914, above 32767, so the filtered value is clamped to
        // Short.MAX_VALUE.
        assertEquals(Short.MAX_VALUE, samples[samples.length - 1]);
        // readAll already reached the end, and a further read still returns -1.
        assertEquals(-1, stream.read(new byte[320], 0, 320));
    }

    @Test
    public void readsMustBeWholeSamplesWithinTheDeclaredMaximum() throws IOException {
        Resampler48To16InputStream stream =
            new Resampler48To16InputStream(new ByteArrayInputStream(constantPcm(960, 1)), 320);
        try {
            // 3 bytes is not a whole number of 16-bit samples.
            stream.read(new byte[320], 0, 3);
            fail("odd byte count accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // 322 is even but above the 320 passed to the constructor.
            stream.read(new byte[640], 0, 322);
            fail("read above the maximum accepted");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The maximum itself must be even; 321 is rejected when the stream is built, before
            // any read.
            new Resampler48To16InputStream(new ByteArrayInputStream(new byte[0]), 321);
            fail("odd maximum accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
