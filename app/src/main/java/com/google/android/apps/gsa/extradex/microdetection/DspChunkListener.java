package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.listener.LifecycleListener;

/**
 * Listens to the audio session that speaker verification reads the DSP's audio from. The session
 * is closed by the worker (closeDspAudioSource, or the timeout), so its end is only logged here.
 */
class DspChunkListener implements LifecycleListener {
    @Override
    public void onSessionEnd() {
        Logger2.info("MicroDetectionWorker", "DSP audio session ended", new Object[0]);
    }
}
