package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

/**
 * Runs when the recognizer dex has loaded: keeps its controller and starts the detection request
 * on it, unless the session was stopped in the meantime.
 */
class MicroDetector$1 extends ExtraDexLoadCallback {
    final MicroDetector detector;
    final RecognitionRequest request;

    MicroDetector$1(MicroDetector detector, String name, RecognitionRequest request) {
        super(name);
        this.detector = detector;
        this.request = request;
    }

    @Override
    public void onSuccess(Object object) {
        synchronized (this.detector) {
            this.detector.sessionController = (RecognitionController) object;
            if (this.detector.mStarted) {
                this.detector.sessionController.startSession(this.request, this.detector.recognizerCallback, null);
            }
        }
    }
}
