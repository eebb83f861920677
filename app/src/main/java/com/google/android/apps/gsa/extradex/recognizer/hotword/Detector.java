/*
 * Contract for the hotword and speech detectors: detect consumes one block of new PCM bytes from
 * shared detection audio and returns a result or null, and close releases the detector.
 */
package com.google.android.apps.gsa.extradex.recognizer.hotword;

import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.speech.microdetection.DetectionAudio;

import java.io.InputStream;

public interface Detector {
  public abstract DetectionResult detect(InputStream audioTail, DetectionAudio audio, int pcmBufferReadStartingOffset,
      int pcmBufferReadBytes, int minAudioRequirementBytes, int hypothesisLookaheadMs, int totalDetectionBytes);

  public abstract void close();
}
