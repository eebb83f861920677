/*
 * UI-thread task queued by every closeDspAudioSource call. It clears car mode on the hotword
 * state, undoing the flag set when DSP verification began.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class ResetStateRunnable extends NamedUiRunnable
{
    final MicroDetectionWorker worker;
    
    ResetStateRunnable(final MicroDetectionWorker worker, final String s) {
        super(s);
        this.worker = worker;
    }
    
    @Override
    public void run() {
        this.worker.hotwordState.setCarModeActive(false);
    }
}
