/*
 * Writes the last recorded audio to a file through the provider and returns a URI. The test reads
 * the bytes back and checks the 44-byte little-endian WAV header field by field, then checks that
 * the samples follow unchanged. With no audio, the provider returns no URI.
 */
package com.google.android.apps.gsa.speech.audio2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The last recorded audio that an action attaches is a playable WAV file: a RIFF header that
 * names the sample rate, channels and data length, then the samples unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioProviderTest {

    @Test
    public void theLastAudioIsWrittenAsAWavFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Eight bytes make four 16-bit samples. That is consistent with the byte-rate check below:
        // 32000 / 16000 Hz / 1 channel = 2 bytes per sample.
        byte[] samples = {1, 0, 2, 0, 3, 0, 4, 0};

        Uri uri = AudioProvider.getAudioUri(context, new AudioData(16000, 1, samples));

        byte[] file = Files.readAllBytes(new File(uri.getPath()).toPath());
        ByteBuffer header = ByteBuffer.wrap(file, 0, 44).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(file, 0, 4, "US-ASCII"));
        // The RIFF size counts everything after its first 8 bytes: a 44-byte header plus 8 data
        // bytes, minus 8, gives 36 + 8 = 44.
        assertEquals(36 + samples.length, header.getInt(4));
        assertEquals("WAVEfmt ", new String(file, 8, 8, "US-ASCII"));
        // In the WAV header, offset 22 holds the channel count, 24 the sample rate, 28 the byte
        // rate and 40 the data length.
        assertEquals(1, header.getShort(22));
        assertEquals(16000, header.getInt(24));
        assertEquals(32000, header.getInt(28));
        assertEquals("data", new String(file, 36, 4, "US-ASCII"));
        assertEquals(samples.length, header.getInt(40));
        assertArrayEquals(samples, Arrays.copyOfRange(file, 44, file.length));
    }

    @Test
    public void noAudioGivesNoUri() {
        assertNull(AudioProvider.getAudioUri(RuntimeEnvironment.getApplication(), null));
    }
}
