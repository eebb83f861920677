/*
 * First stage of a two-stage load: once the audio module yields an AudioControl, it creates the
 * audio source for the capture parameters, then chains a RecognizerLoadCallback to load the
 * recognizer. The fields hold the worker, query, session and connectivity so the next stage can
 * read them through its outer reference.
 */
package com.google.android.apps.gsa.extradex.voicesearch;

import com.google.android.apps.gsa.search.shared.actions.errors.VoiceSearchError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.error.CodedSpeechError;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.recognizer.RecognizerFactory;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

class AudioInputLoadCallback extends ExtraDexLoadCallback {
  final VoiceSearchWorker controller;
  final RecognitionRequestParams captureParams;
  final Query query;
  final SpeechEventListener session;
  final ConnectivitySnapshot connectivity;
  
  AudioInputLoadCallback(VoiceSearchWorker controller, String s, RecognitionRequestParams captureParams,
      Query query, SpeechEventListener session, ConnectivitySnapshot connectiivty) {
    super(s);
    this.controller = controller;
    this.captureParams = captureParams;
    this.query = query;
    this.session = session;
    this.connectivity = connectiivty;
  }

  @Override
  public void onSuccess(Object audioSourceResult) {
    AudioControl audioSource = (AudioControl) audioSourceResult;

    controller.audioInput = audioSource.createAudioSource(captureParams, new AudioCaptureListener(this));
    // A null source ends the flow: the error is reported against the query, and the recognizer is
    // never loaded.
    if (controller.audioInput == null) {
      controller.queryState.reportError(this.query,
          new VoiceSearchError(query, new CodedSpeechError(393244), query.getRequestIdString(), false, null));
    }
    else {
      // Behind a speech flag, the new source is reset to the requested sample rate; a
      // GsaIOException is reported as its own coded error, and configuring and loading still go
      // ahead.
      if (controller.speechFlags.getBoolean(1265)) {
        try {
          if (false) {
            throw (GsaIOException) null;
          }
          int sampleRate = captureParams.sampleRate;
          controller.audioInput.reset(sampleRate);
        } catch(GsaIOException e){
          controller.queryState.reportError(query,
              new VoiceSearchError(query, new CodedSpeechError(393217), query.getRequestIdString(), false, null));
        }
      }

      // The audio config is applied before the recognizer load is queued, so the second stage sees
      // a configured source.
      audioSource.configure(captureParams.audioConfig);
      ExtraDexCallbacks.addLoadCallback(controller.dispatcher, RecognizerFactory.recognizerLoader,
          controller.taskRunner, new RecognizerLoadCallback(this, "recognizer"));
    }
  }
}
