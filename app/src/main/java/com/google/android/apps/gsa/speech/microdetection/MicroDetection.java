package com.google.android.apps.gsa.speech.microdetection;

import com.google.speech.micro.GoogleHotwordData;

/**
 * Entry point of the on-device micro detection library: loads hotword models for an audio format.
 */
public class MicroDetection {
  private static final MicroDetection INSTANCE = new MicroDetection();

  private MicroDetection() {
  }

  public static MicroDetection getInstance() {
    return INSTANCE;
  }

  /** The hotword model of those bytes for that audio format; throws on an empty model. */
  public GoogleHotwordData load(byte[] model, int sampleRate, int audioFormat, int minBufferSize,
      boolean speakerVerification) {
    return new GoogleHotwordData(model, sampleRate, audioFormat, minBufferSize,
        speakerVerification);
  }
}
