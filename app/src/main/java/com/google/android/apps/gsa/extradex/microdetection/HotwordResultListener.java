/*
 * Receives the outcome of verification started by startVerification, and only the first result in
 * the list counts. A result that is not from the DSP, or that was rejected, is posted to
 * HotwordResultHandler, and the DSP source is closed unless the speaker was verified. An accepted
 * result still marked as from the DSP is only logged, and the source is then closed. A null or
 * empty list, or a null first result, also ends with the source closed. A verification error
 * closes the source as well.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.hotword.HotwordResultCallback;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.List;

class HotwordResultListener implements HotwordResultCallback
{
    final MicroDetectionWorker worker;
    
    HotwordResultListener(final MicroDetectionWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public final void onHotwordError() {
        this.worker.closeDspAudioSource("Shutting down DSPAudioSource");
    }
    
    @Override
    public final void onHotwordResults(final List list) {
        if (list != null && !list.isEmpty()) {
            final HotwordResult hotwordResult = (HotwordResult) list.get(0);
            if (hotwordResult != null) {
                // Covers results produced by software verification and rejected ones. An accepted
                // result still flagged fromDsp falls through to the logging below instead.
                if (!hotwordResult.fromDsp || hotwordResult.rejected) {
                    if (hotwordResult.speakerVerified && this.worker.experimentFlags.getBoolean(645) && this.worker.experimentFlags.getBoolean(842)) {
                        Logger2.info("MicroDetectionWorker", "Cancelling DspAudioSource as speaker verified", new Object[0]);
                        // Cancelling the pending 5 s timeout stops it from closing the DSP source.
                        this.worker.uiTaskRunner.cancelUiTask(this.worker.cancelDspRunnable);
                    }
                    if (!hotwordResult.speakerVerified) {
                        this.worker.closeDspAudioSource("Shutting down DSPAudioSource - SpeakerId Not Triggered");
                    }
                    this.worker.uiTaskRunner.runUiTask(new HotwordResultHandler(this, "FireHotwordDetectedEvent", hotwordResult));
                    return;
                }
                Logger2.info("MicroDetectionWorker", "Software didn't trigger but DSP did.", new Object[0]);
                final MicroDetectionWorker worker = this.worker;
                // Logged with trigger type 400, the lock state and the current keyguard,
                // navigation, headset and client state. The DSP source is still closed after this.
                worker.logHotwordResult(400, worker.hotwordRequestFactory.create(worker.keyguardMonitor.isKeyguardLocked(), worker.shouldStartFromLock(false, worker.isHotwordFromLockEnabled()), worker.clientState.gmmNavigatingInForeground, worker.clientState.gmmFreeNavigatingInForeground, worker.isHeadsetConnected(), worker.clientState.isRunning(), false, false), hotwordResult, worker.keyguardMonitor.getLockState());
            }
            else {
                Logger2.severe("MicroDetectionWorker", "hotwordResult is null after trigger.");
            }
        }
        this.worker.closeDspAudioSource("Shutting down DSPAudioSource");
    }
}
