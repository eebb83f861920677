package com.google.android.apps.gsa.speech.audio2;

import com.google.android.apps.gsa.shared.exception.GsaIOException;

/**
 * Encodes recorded audio for the speech logs. Logs keep the audio as 16-bit linear PCM
 * (encoding 1), so encoding checks the samples and copies them.
 */
public final class AudioEncoders {
    /** The log encoding of 16-bit linear PCM. */
    public static final int ENCODING_LINEAR_16 = 1;

    private AudioEncoders() {}

    public static AudioFormat getFormat(AudioData audio) {
        return new AudioFormat(audio.sampleRate, audio.channelCount);
    }

    /** Fails for audio that is not whole 16-bit frames. */
    public static byte[] encode(AudioFormat format, byte[] pcm) throws GsaIOException {
        int frameBytes = 2 * Math.max(format.channelCount, 1);
        if (pcm == null || pcm.length % frameBytes != 0) {
            throw new GsaIOException("Audio is not whole 16-bit frames", 393238);
        }
        return pcm.clone();
    }

    /** The encoding that audio of this sample rate is logged in. */
    public static int getEncoding(int sampleRate) {
        return ENCODING_LINEAR_16;
    }
}
