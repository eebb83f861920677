/*
 * UI-thread task passed to loadModelAsync as the completion callback. When the load finishes, it
 * calls refreshHotwordModel to re-read and store the active speaker's model.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class RefreshModelRunnable extends NamedUiRunnable
{
    final MicroDetectionWorker worker;
    
    RefreshModelRunnable(final MicroDetectionWorker worker, final String s) {
        super(s);
        this.worker = worker;
    }
    
    @Override
    public void run() {
        this.worker.refreshHotwordModel();
    }
}
