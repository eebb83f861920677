/*
 * UI-thread task that finishes a hotword result coming back from DSP verification. When the
 * speaker was verified and flag 842 is on, it marks the speaker verified in the micro-detection
 * settings. In that case it also schedules an early audio source switch, but only if the route
 * type is not 0 or flag 1189 is on. It then dispatches the result to the detector listener and
 * clears car mode.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.extradex.ExtraDexCallbacks;
import com.google.android.apps.gsa.shared.speech.HotwordResult;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.speech.microdetection.MicroDetectionSettings;
import com.google.android.apps.gsa.speech.audio.AudioRouter;

class HotwordResultHandler extends NamedUiRunnable
{
    final HotwordResult result;
    final HotwordResultListener outerListener;
    
    HotwordResultHandler(final HotwordResultListener outerListener, final String s, final HotwordResult result) {
        super(s);
        this.outerListener = outerListener;
        this.result = result;
    }
    
    @Override
    public void run() {
        if (this.result.speakerVerified && this.outerListener.worker.experimentFlags.getBoolean(842)) {
            if (((AudioRouter) this.outerListener.worker.voiceSettingsProvider.get()).getRouteType() != 0 || this.outerListener.worker.experimentFlags.getBoolean(1189)) {
                ExtraDexCallbacks.addFutureCallback(this.outerListener.worker.executor, this.outerListener.worker.uiTaskRunner, new HotwordTriggerLogger(this, "audio"));
            }
            ((MicroDetectionSettings) this.outerListener.worker.microDetectionProvider.get()).speakerVerified = true;
        }
        // Dispatch happens whether or not the speaker was verified; verification only adds the
        // settings update and the source switch.
        this.outerListener.worker.dispatchDspResult(this.result);
        this.outerListener.worker.hotwordState.setCarModeActive(false);
    }
}
