/*
 * Turns any broadcast it receives into a start of RequestScheduleEvaluatorService with the
 * SCREEN_ON action. The service is named by a string, so renaming that class requires updating the
 * name here.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ScreenOnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent reqScheduleIntent = new Intent("android.intent.action.SCREEN_ON");
        reqScheduleIntent.setComponent(new ComponentName(context, "com.google.android.apps.gsa.sidekick.main.kato.RequestScheduleEvaluatorService"));
        context.startService(reqScheduleIntent);
    }
}
