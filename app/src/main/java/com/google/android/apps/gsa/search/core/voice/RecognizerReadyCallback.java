/*
 * Extra-dex load callback that stores the loaded RecognitionController on the
 * VoiceSearchController and, if a recognition task is set, starts a session with the saved session
 * params.
 */
package com.google.android.apps.gsa.search.core.voice;

import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.SessionParams;

/**
 * Stores the loaded {@link RecognitionController} on the controller and starts a
 * session with it when a recognition task is present.
 */
public class RecognizerReadyCallback extends ExtraDexLoadCallback {
  final SessionParams recognitionContext;
  final VoiceSearchController controller;

  public RecognizerReadyCallback(VoiceSearchController controller, String tag,
      SessionParams recognitionContext) {
    super(tag);
    this.controller = controller;
    this.recognitionContext = recognitionContext;
  }

  @Override
  public void onSuccess(Object obj) {
    RecognitionController recogntionControl = (RecognitionController) obj;
    this.controller.recognizerSession = recogntionControl;

    // A null recognitionTask, either never set or cleared by reset, means no session is started,
    // though the controller is still stored. The audio argument is null on this path.
    if ((this.controller.recognitionTask != null)) {
      this.controller.recognizerSession.startSession(
          this.recognitionContext, this.controller.recognitionTask, null);
    }
  }
}
