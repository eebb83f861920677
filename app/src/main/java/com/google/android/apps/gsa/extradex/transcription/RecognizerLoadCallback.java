/*
 * Receives the RecognitionController loaded from an extra dex and stores it on the
 * TranscriptionWorker. If the worker already has callbacks, it starts a recognition session right
 * away, passing the worker's hint only when includeHint is true.
 */
package com.google.android.apps.gsa.extradex.transcription;

import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

class RecognizerLoadCallback extends ExtraDexLoadCallback {
    final TranscriptionWorker worker;
    final boolean includeHint;
    final RecognitionRequest request;

    RecognizerLoadCallback(TranscriptionWorker worker, String name, RecognitionRequest request, boolean includeHint) {
        super(name);
        this.worker = worker;
        this.request = request;
        this.includeHint = includeHint;
    }

    /** Stores the loaded controller and starts the session if callbacks are already set. */
    @Override
    public void onSuccess(Object object) {
        worker.recognitionController = (RecognitionController) object;
        // Without callbacks, the controller is only stored and no session starts here.
        if (worker.callbacks != null) {
            worker.recognitionController.startSession(request, worker.callbacks, includeHint ? worker.hint : null);
        }
    }
}
