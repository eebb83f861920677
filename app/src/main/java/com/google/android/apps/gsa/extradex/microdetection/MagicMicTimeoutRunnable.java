/*
 * UI-thread task posted for magicMicTimeoutMs whenever a magic-mic mode starts. When it fires, it
 * calls onDetectionChanged(false, false) on the hotword state; any mode change cancels it first.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class MagicMicTimeoutRunnable extends NamedUiRunnable
{
    final MicroDetectionWorker worker;
    
    MagicMicTimeoutRunnable(final MicroDetectionWorker worker, final String s) {
        super(s);
        this.worker = worker;
    }
    
    @Override
    public void run() {
        this.worker.hotwordState.onDetectionChanged(false, false);
    }
}
