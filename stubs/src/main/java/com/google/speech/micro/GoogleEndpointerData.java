// Stand-in for the native micro speech library's endpointer model: the model bytes and the audio
// format that the endpointer runs on.
package com.google.speech.micro;

import java.util.zip.CRC32;

/**
 * An endpointer model for one sample rate. The audio is 16-bit mono PCM; the endpointer works best
 * on chunks of {@link #idealBufferBytes()} bytes, 100 ms of audio.
 */
public class GoogleEndpointerData {
    private static final int CHUNK_MS = 100;

    private final byte[] model;
    private final int sampleRate;

    public GoogleEndpointerData(byte[] model, int sampleRate) {
        if (model == null || model.length == 0) {
            throw new IllegalArgumentException("Empty endpointer model");
        }
        if (sampleRate <= 0) {
            throw new IllegalArgumentException("Bad sample rate: " + sampleRate);
        }
        this.model = model.clone();
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /** The bytes of one chunk: 100 ms of 16-bit mono audio. */
    public int idealBufferBytes() {
        return sampleRate * CHUNK_MS / 1000 * 2;
    }

    /** Names the model by the checksum of its bytes, so two loads of one model share the id. */
    public String getEndpointerModelId() {
        CRC32 crc = new CRC32();
        crc.update(model);
        return Long.toHexString(crc.getValue());
    }
}
