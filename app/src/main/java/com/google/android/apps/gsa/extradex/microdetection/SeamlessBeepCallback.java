/*
 * Callback run once the audio component has loaded, after stopDspSource hands a pending query to
 * the detector. It schedules a source switch for that query's request id, tagged for an earlier
 * beep with code 454, passing flag 703 and the current audio route.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.audio2.AudioControl;

class SeamlessBeepCallback extends ExtraDexLoadCallback
{
    final Query query;
    final MicroDetectionWorker worker;
    
    SeamlessBeepCallback(final MicroDetectionWorker worker, final String s, final Query query) {
        super(s);
        this.worker = worker;
        this.query = query;
    }
    
    @Override
    public void onSuccess(final Object o) {
        ((AudioControl)o).scheduleSourceSwitch(this.query.requestId, "PlayBeepEarlierForSeamlessExperience", this.worker.experimentFlags.getBoolean(703), 454, this.worker.uiState.getAudioRoute());
    }
}
