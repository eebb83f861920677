/*
 * Timeout task posted on the UI thread. When it runs, it closes the worker's DSP input stream and
 * audio source, which also queues a reset of car-mode state.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class CancelDspRunnable extends NamedUiRunnable
{
    final MicroDetectionWorker worker;
    
    CancelDspRunnable(final MicroDetectionWorker worker, final String s) {
        super(s);
        this.worker = worker;
    }
    
    @Override
    public void run() {
        this.worker.closeDspAudioSource("Closing DSP audio source - Timeout UiRunnable");
    }
}
