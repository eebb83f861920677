package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * What the worker does with the detector's reports. A hotword, or speech that Magic Mic heard,
 * starts a voice query (a car-mode client takes the hotword result itself instead); a session that
 * ends without one is started again while the mode still asks for detection; a recognizer that
 * stops under the detector marks the hotword state as failed.
 */
class DetectorListenerImpl implements MicroDetectorListener {
    /** Event type of a hotword that started a query (400 is a DSP trigger that software missed). */
    static final int EVENT_HOTWORD_TRIGGERED = 401;

    final MicroDetectionWorker worker;

    DetectorListenerImpl(MicroDetectionWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onReady() {
        // The detector listens again, so a pending error report is out of date.
        this.worker.uiTaskRunner.cancelUiTask(this.worker.hotwordErrorRunnable);
    }

    @Override
    public void onRecognizerStopped() {
        Logger2.warn("MicroDetectionWorker", "Recognizer stopped while detecting");
        this.worker.uiTaskRunner.runUiTask(this.worker.hotwordErrorRunnable);
    }

    @Override
    public void onCancelled() {
        // Cancelled for a call: detection starts again with the next change of the hotword state.
        Logger2.info("MicroDetectionWorker", "Micro detection cancelled", new Object[0]);
    }

    @Override
    public void onFinished(boolean completed) {
        HotwordController hotwordState = this.worker.hotwordState;
        if (!completed) {
            this.worker.uiTaskRunner.runUiTask(this.worker.hotwordErrorRunnable);
        } else if (!hotwordState.detectionMode.isDisabled()) {
            this.worker.startMicroDetector(hotwordState.detectionMode);
        }
    }

    @Override
    public boolean onHotwordResult(HotwordResult hotwordResult) {
        if (hotwordResult == null || hotwordResult.rejected) {
            return false;
        }
        MicroDetectionWorker worker = this.worker;
        worker.triggerCount++;
        Query query = createQuery(hotwordResult.fromDsp, hotwordResult.speakerVerified);
        worker.logHotwordResult(EVENT_HOTWORD_TRIGGERED, query, hotwordResult, worker.keyguardMonitor.getLockState());
        // The voice query that the hotword starts reads the hotword's audio from here, as the
        // audio before its request.
        Object settings = worker.microDetectionProvider.get();
        if (settings instanceof com.google.android.apps.gsa.speech.microdetection.MicroDetector) {
            ((com.google.android.apps.gsa.speech.microdetection.MicroDetector) settings).detectionCallback = hotwordResult;
        }
        if (worker.clientState.clientConfig.isCarMode()) {
            // The car client starts its own query from the result (MicroDetectionWorker.onStateChanged).
            worker.hotwordState.setHotwordResult(hotwordResult);
            return false;
        }
        return startQuery(query);
    }

    @Override
    public boolean onSpeechResult(TaskGraph speechResult) {
        return startQuery(createQuery(false, false));
    }

    private Query createQuery(boolean fromDsp, boolean speakerVerified) {
        MicroDetectionWorker worker = this.worker;
        return worker.hotwordRequestFactory.create(worker.keyguardMonitor.isKeyguardLocked(),
                worker.shouldStartFromLock(speakerVerified, worker.isHotwordFromLockEnabled()),
                worker.clientState.gmmNavigatingInForeground, worker.clientState.gmmFreeNavigatingInForeground,
                worker.isHeadsetConnected(), worker.clientState.isRunning(), fromDsp, speakerVerified);
    }

    /** Starts the query unless a locked device may not start it; true when it started. */
    private boolean startQuery(Query query) {
        MicroDetectionWorker worker = this.worker;
        if (worker.keyguardMonitor.isKeyguardLocked() && !query.params.containsKey("lockscreen-entry")) {
            Logger2.info("MicroDetectionWorker", "Hotword on the lock screen is not allowed", new Object[0]);
            return false;
        }
        worker.queryState.dispatchQuery(query);
        return true;
    }
}
