/*
 * Both first-party branches run the same steps and differ only in the boolean passed to
 * setPackagePaused. Below API 17 they log an error and do nothing. A missing PendingIntent extra
 * logs a warning and changes nothing. The car connect and disconnect actions are in this
 * receiver's filter but match no branch, so they are ignored, like any other action. The
 * user-switch actions call setScreenLocked on the hotword state: true for USER_FOREGROUND and
 * false for USER_BACKGROUND.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Handles first-party pause and resume plus user switch broadcasts. Because no broadcast
 * permission guards these, the caller is taken from the creator package of a PendingIntent extra
 * rather than from a string. That package is passed to com.google.android.gms.common.GooglePlayServicesUtil.c, and the
 * pause or resume is applied only on a true result.
 */
class PauseResumeReceiver extends BroadcastReceiver
{
    final MicroDetectionWorker worker;
    
    PauseResumeReceiver(final MicroDetectionWorker worker) {
        this.worker = worker;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.google.android.googlequicksearchbox.action.PAUSE_HOTWORD_FIRST_PARTY")) {
            final MicroDetectionWorker worker = this.worker;
            // PendingIntent.getCreatorPackage was added in API 17, so older devices are refused
            // here.
            if (Build.VERSION.SDK_INT < 17) {
                Logger2.error("MicroDetectionWorker", "Tried to pause/resume hotword on an old API level using incorrect intent.");
            }
            else {
                final PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("com.google.android.googlequicksearchbox.extra.PAUSE_HOTWORD_PENDING_INTENT_KEY");
                if (pendingIntent == null) {
                    Logger2.warn("MicroDetectionWorker", "Tried to pause/resume hotword without setting pending intent");
                }
                else {
                    // The package name keys the same pause set that setPackagePaused keeps. Only a
                    // resume whose PendingIntent was created by the same package removes this
                    // entry.
                    final String creatorPackage = pendingIntent.getCreatorPackage();
                    if (com.google.android.gms.common.GooglePlayServicesUtil.c(worker.mContext.getPackageManager(), creatorPackage)) {
                        worker.setPackagePaused(context, true, creatorPackage);
                    }
                }
            }
        }
        else if (action.equals("com.google.android.googlequicksearchbox.action.RESUME_HOTWORD_FIRST_PARTY")) {
            final MicroDetectionWorker worker2 = this.worker;
            if (Build.VERSION.SDK_INT < 17) {
                Logger2.error("MicroDetectionWorker", "Tried to pause/resume hotword on an old API level using incorrect intent.");
            }
            else {
                final PendingIntent pendingIntent2 = (PendingIntent) intent.getParcelableExtra("com.google.android.googlequicksearchbox.extra.PAUSE_HOTWORD_PENDING_INTENT_KEY");
                if (pendingIntent2 == null) {
                    Logger2.warn("MicroDetectionWorker", "Tried to pause/resume hotword without setting pending intent");
                }
                else {
                    final String creatorPackage2 = pendingIntent2.getCreatorPackage();
                    if (com.google.android.gms.common.GooglePlayServicesUtil.c(worker2.mContext.getPackageManager(), creatorPackage2)) {
                        worker2.setPackagePaused(context, false, creatorPackage2);
                    }
                }
            }
        }
        else if (action.equals("android.intent.action.USER_FOREGROUND")) {
            // These actions only arrive on API 17 and later, the only levels at which the worker
            // adds them to the filter.
            this.worker.hotwordState.setScreenLocked(true);
        }
        else if (action.equals("android.intent.action.USER_BACKGROUND")) {
            this.worker.hotwordState.setScreenLocked(false);
        }
    }
}
