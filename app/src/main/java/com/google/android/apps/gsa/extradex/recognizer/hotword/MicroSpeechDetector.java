/*
 * Runs a speech endpointer over each new block of buffered audio and reports a SpeechEvent only
 * when the endpointer's event differs from the one for the previous block. The endpointer exists
 * only if the listener supplies a model for the account; without one, detect logs and returns
 * null. lastEvent is the state carried between calls. The detection mode from the audio
 * preferences decides whether every change is reported or only speech onsets, which also mark the
 * trigger tracker.
 */
package com.google.android.apps.gsa.extradex.recognizer.hotword;

import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.SpeechEvent;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.TaskGraphBuilder;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.microdetection.DetectionAudio;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.TriggerTracker;
import com.google.speech.micro.EndpointerEvent;
import com.google.speech.micro.GoogleEndpointer;
import com.google.speech.micro.GoogleEndpointer.GoogleEndpointerResult;
import com.google.speech.micro.GoogleEndpointerData;
import com.google.speech.recognizer.api.proto.EndpointerEventProto;

import java.io.InputStream;

public class MicroSpeechDetector implements Detector {
  private final int sampleRate;
  private final GoogleEndpointerData endpointerData;
  private final GoogleEndpointer endpointer;
  private final TriggerTracker triggerTracker;
  private final AudioPreferences audioPreferences;
  /**
   * Starts as NO_SPEECH, so the first block reporting SPEECH counts as a change.
   */
  private EndpointerEvent lastEvent = EndpointerEvent.NO_SPEECH;

  public MicroSpeechDetector(int sampleRate, DetectionListener listener, String accountName, TriggerTracker triggerTracker, AudioPreferences audioPreferences) {
    this.triggerTracker = triggerTracker;
    this.sampleRate = sampleRate;
    this.audioPreferences = audioPreferences;
    byte[] endpointerModel = listener.loadEndpointerModel(accountName);
    // Both stay null when no model is stored; detect and close check for this.
    this.endpointerData = endpointerModel == null ? null : new GoogleEndpointerData(endpointerModel, this.sampleRate);
    this.endpointer = this.endpointerData != null ? new GoogleEndpointer(this.endpointerData) : null;
    if (this.triggerTracker != null && this.endpointerData != null) {
      // Records on the tracker which endpointer model is in use.
      this.triggerTracker.endpointerModelId = this.endpointerData.getEndpointerModelId();
    }
  }
  
  @Override
  public final DetectionResult detect(InputStream endpointerModel, DetectionAudio audio, int pcmBufferOffset, int readLength, int minAudioRequirementBytes, int hypothesisLookaheadMs, int totalDetectionBytes) {
    // Any detection mode other than 0 reports only speech onsets; mode 0 reports every change.
    boolean chargeless = this.audioPreferences.getDetectionMode() != 0;
    SpeechEvent event = null;
    if (this.endpointerData != null && this.endpointer != null) {
      GoogleEndpointerResult result = this.endpointer.process(audio.getBytes(), pcmBufferOffset, readLength);
      EndpointerEvent sedEvent = result.getEvent();
      // A block whose event matches the previous one returns null, so continuous speech yields a
      // single event.
      if (sedEvent != this.lastEvent) {
        byte[] audioTail = audio.getAudioTail(2000, hypothesisLookaheadMs, readLength);

        TaskGraphBuilder taskGraphBuilder = new TaskGraphBuilder();
        taskGraphBuilder.audio = audioTail;
        taskGraphBuilder.timeMs = result.getEventTimestampMs();
        taskGraphBuilder.endpointing = chargeless;
        TaskGraph taskGraph = taskGraphBuilder.build();

        EndpointerEventProto endOfSpeech = new EndpointerEventProto();
        if (sedEvent == EndpointerEvent.SPEECH) {
          // Event type 0 marks speech, and 1 marks any other endpointer state.
          endOfSpeech.setEventType(0);
        } else {
          endOfSpeech.setEventType(1);
        }

        event = new SpeechEvent(endOfSpeech, taskGraph);
        if (chargeless) {
          if (sedEvent != EndpointerEvent.SPEECH) {
            // lastEvent is updated here so that the next speech onset counts as a change; the
            // change itself still returns null.
            this.lastEvent = sedEvent;
            return null;
          }

          // In this mode only speech onsets reach the tracker, which records code 486.
          if (this.triggerTracker != null) {
            this.triggerTracker.onSpeechDetected();
            this.triggerTracker.triggerCode = 486;
          }
        }

        this.lastEvent = sedEvent;
      }
    } else {
      Logger2.debug("MicroSpeechDetector", "#process - SpeechDetector will not run.", new Object[0]);
    }

    return event;
  }
  
  @Override
  public final void close() {
    if (this.endpointer != null) {
      this.endpointer.close();
    }
  }
}
