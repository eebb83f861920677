/*
 * Runs a hotword recognizer over successive blocks of buffered PCM audio and turns each detection
 * into a DetectionResult. The constructor picks a recognizer from the detection mode and any
 * stored speaker model, and normalizes the score-level tables. detect feeds each new block to that
 * recognizer and, on a hit, gathers the audio around the hotword and calls buildResult.
 * buildResult fills the result and, in enrollment or verification mode, creates or adapts the
 * speaker model and saves it back through the listener. The speaker model is state that detections
 * may replace, and close releases the recognizer.
 */
package com.google.android.apps.gsa.extradex.recognizer.hotword;

import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.DetectionResultBuilder;
import com.google.android.apps.gsa.shared.speech.DetectionResultImpl;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.microdetection.DetectionAudio;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.TriggerTracker;
import com.google.speech.micro.GoogleHotwordData;
import com.google.speech.micro.GoogleHotwordRecognizer;
import com.google.speech.micro.GoogleHotwordRecognizer.GoogleHotwordResult;

import java.io.InputStream;

public class MicroHotwordDetector implements Detector {
  private final DetectionListener listener;
  private final int sampleRate;
  private final int mode;
  /**
   * Loaded from the listener for the account, and replaced when enrollment creates a model or
   * verification adapts one; each new value is saved back through the listener.
   */
  private byte[] speakerModel;
  private final float speakerThreshold;
  /**
   * Built once in the constructor, with the speaker model only when the mode can use it; released
   * by close.
   */
  private GoogleHotwordRecognizer recognizer;
  private final String accountName;
  private final GoogleHotwordData hotwordData;
  private final boolean partialResults;
  private final boolean endHintMode;
  private final TriggerTracker triggerTracker;
  /**
   * Always non-empty after the constructor, and each non-empty threshold table holds exactly one
   * entry fewer, so levelFor can return scoreLevels[i] for any threshold i plus one final level.
   */
  private final float[] scoreLevels;
  private final float[] startThresholds;
  private final float[] endThresholds;

  /**
   * listener and hotwordData must be non-null, since both are dereferenced here; the three level
   * and threshold arrays may be null and are then replaced by defaults.
   */
  public MicroHotwordDetector(int sampleRate, DetectionListener listener, int detectionMode, float speakerThreshold,
      float[] scoreLevels, float[] startThresholds, float[] endThresholds, String accountName,
      boolean partialResults, boolean endHintMode, GoogleHotwordData hotwordData, TriggerTracker triggerTracker) {
    this.listener = listener;
    // Loaded first because the mode switch below uses it to decide whether the recognizer gets a
    // speaker model.
    this.speakerModel = listener.loadSpeakerModel(accountName);

    this.sampleRate = sampleRate;
    this.mode = detectionMode;
    this.speakerThreshold = speakerThreshold;
    this.accountName = accountName;
    this.hotwordData = hotwordData;
    this.partialResults = partialResults;
    this.endHintMode = endHintMode;
    this.triggerTracker = triggerTracker;

    // Mode 1 enrolls the speaker, mode 2 verifies the speaker.
    switch (this.mode) {
      case 1:
        if (this.speakerModel == null) {
          this.recognizer = new GoogleHotwordRecognizer(this.hotwordData);
        } else {
          this.recognizer = new GoogleHotwordRecognizer(this.hotwordData, new byte[][] {this.speakerModel});
        }
        break;
      case 2:
        if (this.speakerModel != null) {
          if (this.hotwordData.isSpeakerModelCompatible(this.speakerModel)) {
            this.recognizer = new GoogleHotwordRecognizer(this.hotwordData, new byte[][] {this.speakerModel});
          } else {
            // An incompatible stored model is dropped and the stored copy is overwritten with
            // null, so later detectors for this account start without it; the recognizer runs
            // without speaker data.
            this.speakerModel = null;
            this.listener.saveSpeakerModel(null, this.accountName);
            Logger2.warn("MicroHotwordDetector", "Non compatible model passed to hotword.");
            this.recognizer = new GoogleHotwordRecognizer(this.hotwordData);
          }
        } else {
          Logger2.error("MicroHotwordDetector", "Speaker model should not be null for account %s in verification mode!", new Object[] {this.accountName});
          this.recognizer = new GoogleHotwordRecognizer(this.hotwordData);
        }
        break;
      default:
        this.recognizer = new GoogleHotwordRecognizer(this.hotwordData);
        break;
    }

    // A missing table, an empty level list, or a non-empty threshold table whose length is not one
    // less than the level count resets all three to a single level of 0 with no thresholds;
    // levelFor then always returns 0, and verification accepts any detected speaker index.
    if (scoreLevels == null || startThresholds == null || endThresholds == null || scoreLevels.length == 0
        || (startThresholds.length != 0 && scoreLevels.length - 1 != startThresholds.length)
        || (endThresholds.length != 0 && scoreLevels.length - 1 != endThresholds.length)) {
      scoreLevels = new float[] { 0.0F };
      startThresholds = new float[0];
      endThresholds = new float[0];
    }

    this.scoreLevels = scoreLevels;
    this.startThresholds = startThresholds;
    this.endThresholds = endThresholds;
  }

  /**
   * Runs the recognizer on newPcmBytesAvailable bytes of the buffer starting at
   * pcmBufferReadOffset. It returns a full result when a hotword counts as detected, a partial
   * score-only result when partial results are on and the block is shorter than
   * minAudioRequirementBytes, and null otherwise. Checked exceptions, such as those from reading
   * the stream, are rethrown unwrapped.
   */
  @Override
  public final DetectionResult detect(InputStream endpointerModel, DetectionAudio audio, int pcmBufferReadOffset, int newPcmBytesAvailable, int minAudioRequirementBytes, int hypothesisLookaheadMs, int totalDetectionBytes) {
    try {
      boolean hotwordDetected = false;
      boolean confirmedHotwordEnd = false;
      DetectionResult detectionResult = null;
      GoogleHotwordResult result = this.recognizer.process(audio.getBytes(), pcmBufferReadOffset, newPcmBytesAvailable);

      boolean detected = result.hotwordDetected();
      if (detected) {
        GoogleHotwordResult.HotwordResult hotword = getFirstHotword(result);
        // In end-hint mode a detection counts only once the first hotword entry reports its end
        // hint; if there are no entries, it does not count.
        confirmedHotwordEnd = (hotword != null && hotword.hotwordEndHint()) || !detected;
      }

      if ((detected && !this.endHintMode) || (confirmedHotwordEnd && this.endHintMode)) {
        hotwordDetected = true;
      }

      if (hotwordDetected) {
        // Taken before any further reading, so mode 3 can append stream audio after it.
        byte[] audioAfterHotword = audio.getAudioTail(2000, hypothesisLookaheadMs, newPcmBytesAvailable);
        byte[] fullAudio;
        if (this.mode == 3) {
          // Read up to 25 further 20 ms chunks of audio after the hotword.
          int chunkBytes = hypothesisLookaheadMs * 20 / 1000;
          // chunkBytes is the lookahead argument times 20/1000, so 32000 gives 640 bytes per chunk
          // and a cap of 16000 extra bytes; any value under 50 gives 0, and nothing is read.
          int extraBytesNeeded = chunkBytes * 25;
          byte[] extraAudioAfterHotword = new byte[extraBytesNeeded];
          int extraAudioRead = 0;
          while (extraAudioRead < extraAudioAfterHotword.length) {
            // Each read asks for at most one chunk; fewer bytes may arrive, so the loop runs until
            // the cap is filled.
            int readBytes = endpointerModel.read(extraAudioAfterHotword, extraAudioRead,
                Math.min(chunkBytes, extraBytesNeeded - extraAudioRead));
            // Interruption is checked after every read and surfaces as InterruptedException
            // through sneakyThrow; a negative read means end of stream and keeps what was read so
            // far.
            if (Thread.currentThread().isInterrupted()) {
              throw new InterruptedException();
            } else if (readBytes < 0) {
              break;
            }
            extraAudioRead += readBytes;
          }

          // Only the bytes actually read are appended, so fullAudio can be shorter than the tail
          // plus the cap.
          fullAudio = new byte[audioAfterHotword.length + extraAudioRead];
          System.arraycopy(audioAfterHotword, 0, fullAudio, 0, audioAfterHotword.length);
          System.arraycopy(extraAudioAfterHotword, 0, fullAudio, audioAfterHotword.length, extraAudioRead);

          // Mode 3 returns here and never updates the trigger tracker.
          return buildResult(this.recognizer, result, fullAudio, totalDetectionBytes);
        } else if (this.triggerTracker != null) {
          TriggerTracker tracker = this.triggerTracker;
          GoogleHotwordResult.HotwordResult firstHotword = getFirstHotword(result);
          // The hotword length is its end time minus its start time, or 0 when there are no
          // entries; a negative length is clamped to 0 below.
          long hotwordDuration = (firstHotword != null) ? firstHotword.getHotwordEndTime() - firstHotword.getHotwordStartTime() : 0L;
          if (hotwordDuration < 0) {
            Logger2.warn("MicroHotwordDetector", "Hotword elapsed time is negative!");
            hotwordDuration = 0L;
          }
          // The trigger time is estimated as now minus the hotword length: a clock of 10000 and a
          // length of 600 give 9400.
          long triggeredTimeMs = tracker.clock.elapsedRealtime() - hotwordDuration;
          long bestTime = Math.max(triggeredTimeMs, 0L);
          if (bestTime <= 0L) {
            Logger2.error("MagicMicTracker", "Invalid hotwordTriggeredTime: %d", new Object[] { bestTime });
          } else if (tracker.lastTriggerTime > 0L) {
            long elapsedTimeSinceLastTrigger = bestTime - tracker.lastTriggerTime;
            // A trigger within 500 ms of the last one is the same trigger again.
            if (elapsedTimeSinceLastTrigger >= 500L) {
              tracker.lastTriggerTime = bestTime;
              tracker.triggerCode = 493;
            }
          } else {
            // No earlier trigger exists, so this one is recorded without a gap check.
            tracker.lastTriggerTime = bestTime;
            tracker.triggerCode = 493;
          }
        }
        // Detections outside mode 3 carry only the buffered tail, with totalDetectionBytes as the
        // audio length.
        detectionResult = buildResult(this.recognizer, result, audioAfterHotword, totalDetectionBytes);
      } else if (this.partialResults && newPcmBytesAvailable < minAudioRequirementBytes) {
        // Partial result, report a detection without buffered audio.
        GoogleHotwordResult.HotwordResult firstHotword = getFirstHotword(result);
        // Takes the first entry's score, or 0 when the recognizer returned none, even though no
        // hotword counted as detected.
        float score = firstHotword != null ? firstHotword.getHotwordScore() : 0.0F;

        DetectionResultBuilder detectionResultBuilder = new DetectionResultBuilder();
        detectionResultBuilder.sampleRate = this.sampleRate;
        detectionResultBuilder.partial = true;
        detectionResultBuilder.score = score;
        HotwordResult hotwordResult = detectionResultBuilder.build();
        detectionResult = new DetectionResultImpl(4, hotwordResult);
      }
      return detectionResult;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the first hotword entry, or null when the array is null or empty; every caller handles
   * null.
   */
  private final GoogleHotwordResult.HotwordResult getFirstHotword(GoogleHotwordResult result) {
    GoogleHotwordResult.HotwordResult[] results = result.getHotwordResults();
    return (results != null && results.length > 0) ? results[0] : null;
  }

  /**
   * Builds a valid, full result around buffer, with stopAudioIndex as the audio length, and then
   * applies the mode: mode 1 creates or adapts the speaker model, mode 2 decides speaker
   * acceptance from RMS-based levels, mode 3 only tags the result, and any other mode leaves the
   * mode unset.
   */
  protected final DetectionResult buildResult(GoogleHotwordRecognizer recognizer, GoogleHotwordResult result,
      byte[] buffer, int stopAudioIndex) {
    try {
      GoogleHotwordResult.HotwordResult hotword = getFirstHotword(result);
      float hotwordScore = hotword != null ? hotword.getHotwordScore() : 0.0F;
      boolean verificationEnabled = this.hotwordData.isSpeakerVerificationEnabled();
      GoogleHotwordResult.SpeakerResult speakerResult = result.getSpeakerResult();

      // Speaker data is read only when verification is enabled; otherwise the index and score stay
      // -1, and mode 2 then rejects the speaker for any level above -1.
      int detectedUserIndex = verificationEnabled ? speakerResult.getSpeakerDetected() : -1;
      float detectedUserScore = -1F;
      if (verificationEnabled && speakerResult.getSpeakerScores().length > 0) {
        detectedUserScore = speakerResult.getSpeakerScores()[0];
      }

      DetectionResultBuilder detectionResult = new DetectionResultBuilder();
      detectionResult.audio = buffer;
      detectionResult.audioLength = stopAudioIndex;
      detectionResult.sampleRate = this.sampleRate;
      detectionResult.partial = this.partialResults;
      detectionResult.valid = true;
      detectionResult.score = hotwordScore;
      detectionResult.modelId = this.hotwordData.getHotwordModelId();

      switch (this.mode) {
        case 1:
          if (this.speakerModel == null) {
            // Enrollment without a model derives one from the audio processed so far; if the
            // recognizer cannot do this, the failure becomes a GenericGsaError.
            try {
              this.speakerModel = recognizer.newSpeakerFromProcessedAudio();
            } catch (UnsupportedOperationException noEnrollmentIfNoT3Plz) {
              Logger2.errorWithCause("MicroHotwordDetector", noEnrollmentIfNoT3Plz, "Hotword enrollment attempted while unsupported", new Object[0]);
              throw new GenericGsaError(noEnrollmentIfNoT3Plz, 214, 524303);
            }
          } else {
            // When a model already exists, it is adapted with the latest audio and replaced.
            this.speakerModel = recognizer.adaptSpeakerModel(0).getSpeakerModel();
          }
          // Saved after every enrollment detection, so the stored model follows each adaptation.
          this.listener.saveSpeakerModel(this.speakerModel, this.accountName);
          detectionResult.mode = 1;
          break;
        case 2:
          float startRms = 0.0F;
          float endRms = 0.0F;

          if (buffer != null && hotword != null) {
            // Converts the hotword length to bytes of 16-bit audio: 500 ms at 16000 Hz gives
            // 500*16000*2/1000 = 16000 bytes.
            int endHotwordSize = (int) (hotword.getHotwordEndTime() - hotword.getHotwordStartTime()) * this.sampleRate * 2 / 1000;

            // startRms covers the bytes before the final endHotwordSize bytes, and endRms covers
            // those final bytes, which match the hotword's length.
            int startOffset = buffer.length - endHotwordSize;
            startRms = rms(buffer, 0, startOffset);
            endRms = rms(buffer, buffer.length - endHotwordSize, endHotwordSize);
          }

          float startRmsScore;
          // startRms is looked up in endThresholds and endRms in startThresholds; with both tables
          // present the lower level is used, and with both empty the result is scoreLevels[0].
          if (this.startThresholds.length == 0) {
            startRmsScore = levelFor(startRms, this.endThresholds);
          } else if (this.endThresholds.length == 0) {
            startRmsScore = levelFor(endRms, this.startThresholds);
          } else {
            startRmsScore = Math.min(levelFor(startRms, this.endThresholds), levelFor(endRms, this.startThresholds));
          }

          // A level of 0 accepts any detected speaker index; any other level requires the first
          // speaker score to reach it, so a level of 0.4 accepts a score of 0.5 and rejects 0.3.
          boolean speakerAccepted = startRmsScore == 0.0F ? detectedUserIndex != -1 : detectedUserScore >= startRmsScore;
          if (speakerAccepted) {

            // The model is adapted only when a positive speakerThreshold is set and the score
            // meets it, so weaker acceptances leave the stored model unchanged.
            if ((double) this.speakerThreshold > 0.0D && detectedUserScore >= this.speakerThreshold) {
              this.speakerModel = recognizer.adaptSpeakerModel(0).getSpeakerModel();

              this.listener.saveSpeakerModel(this.speakerModel, this.accountName);
            }

            detectionResult.mode = 2;
            detectionResult.speakerDetected = true;
            detectionResult.speakerScore = detectedUserScore;

            detectionResult.startScore = startRms;
            detectionResult.endScore = endRms;
          } else {
            // A rejected speaker still reports its score and both RMS values, but speakerDetected
            // stays unset.
            detectionResult.mode = 2;
            detectionResult.speakerScore = detectedUserScore;
            detectionResult.startScore = startRms;
            detectionResult.endScore = endRms;
          }
          break;
        case 3:
          detectionResult.mode = 3;
          break;
        default:
          break;
      }

      return new DetectionResultImpl(4, detectionResult.build());
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the level for the first threshold that rms falls below, or the last level when it
   * reaches them all: with levels {0.2,0.4,0.6} and thresholds {0.01,0.05}, an rms of 0.005 gives
   * 0.2, 0.03 gives 0.4, and 0.1 gives 0.6.
   */
  private final float levelFor(float rms, float[] thresholds) {
    if (thresholds.length == 0) {
      return this.scoreLevels[0];
    } else {
      for (int i = 0; i < thresholds.length; ++i) {
        if (rms < thresholds[i]) {
          return this.scoreLevels[i];
        }
      }

      return this.scoreLevels[this.scoreLevels.length - 1];
    }
  }

  /**
   * Computes the RMS of little-endian signed 16-bit samples, scaled by 32767 to roughly 0 to 1; a
   * length below 2 or an empty buffer gives 0.
   */
  private static float rms(byte[] buffer, int offset, int length) {
    if (length > 1 && buffer.length != 0) {
      long sum = 0L;
      int samples = length / 2;

      for (int i = offset + length; i >= offset + 2; i -= 2) {
        // The low byte is masked to unsigned and the high byte keeps its sign; each square is at
        // most 32768*32768 = 2^30, which fits an int.
        short sample = (short) ((buffer[i - 1] << 8) + (buffer[i - 2] & 255));
        sum += sample * sample;
      }

      // sum / samples is integer division, so the mean square is truncated before the square root.
      return (float) Math.sqrt((double) (sum / samples)) / 32767.0F;
    } else {
      return 0.0F;
    }
  }

  @Override
  public final void close() {
    if (this.recognizer != null) {
      this.recognizer.close();
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the original Throwable is thrown as is; the
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

}
