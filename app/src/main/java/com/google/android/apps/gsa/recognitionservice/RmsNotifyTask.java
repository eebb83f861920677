/*
 * UI task that reports the owner's current speech level to its callback and reschedules itself
 * until the callback is cleared.
 */
package com.google.android.apps.gsa.recognitionservice;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class RmsNotifyTask extends NamedUiRunnable {
    final LevelsGenerator owner;

    RmsNotifyTask(LevelsGenerator levelsGenerator, String str) {
        super(str);
        this.owner = levelsGenerator;
    }

    @Override
    public void run() {
        if (this.owner.callback != null) {
            int i = this.owner.mSpeechLevelSource.level;
            try {
                // Maps the level linearly: 0 gives -2, 50 gives 4 and 100 gives 10.
                this.owner.callback.rmsChanged(((((float) i) / 100.0f) * 12.0f) + -2.0f);
            } catch (RemoteException e) {
                Logger2.logWarning("LevelsGenerator", e, "rmsChanged callback failed %s", e.getMessage());
            }
            // Rescheduling also happens after a failed remote call.
            this.owner.scheduleRmsUpdate();
        }
    }
}
