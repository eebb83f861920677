/*
 * Callback run once the audio component has loaded after a speaker-verified DSP hotword. It
 * schedules a source switch for the current query's request id, tagged HotwordTriggerOnDsp with
 * code 499, and passes flag 703 and the current audio route.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.speech.audio2.AudioControl;

class HotwordTriggerLogger extends ExtraDexLoadCallback
{
    final HotwordResultHandler parentRunnable;
    
    HotwordTriggerLogger(final HotwordResultHandler parentRunnable, final String s) {
        super(s);
        this.parentRunnable = parentRunnable;
    }
    
    @Override
    public void onSuccess(final Object o) {
        ((AudioControl)o).scheduleSourceSwitch(this.parentRunnable.outerListener.worker.queryState.currentQuery.requestId, "HotwordTriggerOnDsp", this.parentRunnable.outerListener.worker.experimentFlags.getBoolean(703), 499, this.parentRunnable.outerListener.worker.uiState.getAudioRoute());
    }
}
