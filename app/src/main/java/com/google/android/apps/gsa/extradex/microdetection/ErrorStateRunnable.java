/*
 * UI-thread task that takes the hotword state out of low-power mode. The worker keeps it as
 * hotwordErrorRunnable and cancels any pending post in stopDspSource.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class ErrorStateRunnable extends NamedUiRunnable
{
    final MicroDetectionWorker worker;
    
    ErrorStateRunnable(final MicroDetectionWorker worker, final String s) {
        super(s);
        this.worker = worker;
    }
    
    @Override
    public void run() {
        this.worker.hotwordState.setLowPowerMode(false);
    }
}
