// Stand-in for the native micro speech library's hotword model: the model bytes and the audio
// format that the hotword recognizer runs on.
package com.google.speech.micro;

import java.util.zip.CRC32;

/** A hotword model for one audio format, with or without speaker verification. */
public class GoogleHotwordData {
    private final byte[] model;
    private final int sampleRate;
    private final int audioFormat;
    private final int minBufferSize;
    private final boolean speakerVerification;

    public GoogleHotwordData(byte[] model, int sampleRate, int audioFormat, int minBufferSize,
            boolean speakerVerification) {
        if (model == null || model.length == 0) {
            throw new IllegalArgumentException("Empty hotword model");
        }
        if (sampleRate <= 0) {
            throw new IllegalArgumentException("Bad sample rate: " + sampleRate);
        }
        this.model = model.clone();
        this.sampleRate = sampleRate;
        this.audioFormat = audioFormat;
        this.minBufferSize = minBufferSize;
        this.speakerVerification = speakerVerification;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getMinBufferSize() {
        return minBufferSize;
    }

    public boolean isSpeakerVerificationEnabled() {
        return speakerVerification;
    }

    /** A speaker model fits when it holds any data; this stand-in makes no speaker models. */
    public boolean isSpeakerModelCompatible(byte[] speakerModel) {
        return speakerModel != null && speakerModel.length > 0;
    }

    /** Names the model by the checksum of its bytes. */
    public String getHotwordModelId() {
        CRC32 crc = new CRC32();
        crc.update(model);
        return Long.toHexString(crc.getValue());
    }
}
