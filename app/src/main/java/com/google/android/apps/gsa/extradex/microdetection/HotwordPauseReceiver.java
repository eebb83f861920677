/*
 * Handles the permission-protected pause and resume hotword broadcasts. It forwards the
 * requesting-package extra to setPackagePaused, with true for pause and false for resume.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HotwordPauseReceiver extends BroadcastReceiver
{
    final MicroDetectionWorker worker;
    
    HotwordPauseReceiver(final MicroDetectionWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other action is ignored. A null or empty package extra is rejected with a warning
        // inside setPackagePaused, and nothing changes.
        if (intent.getAction().equals("com.google.android.googlequicksearchbox.action.PAUSE_HOTWORD")) {
            this.worker.setPackagePaused(context, true, intent.getStringExtra("com.google.android.googlequicksearchbox.extra.PAUSE_HOTWORD_REQUESTING_PACKAGE"));
        }
        else if (intent.getAction().equals("com.google.android.googlequicksearchbox.action.RESUME_HOTWORD")) {
            this.worker.setPackagePaused(context, false, intent.getStringExtra("com.google.android.googlequicksearchbox.extra.PAUSE_HOTWORD_REQUESTING_PACKAGE"));
        }
    }
}
