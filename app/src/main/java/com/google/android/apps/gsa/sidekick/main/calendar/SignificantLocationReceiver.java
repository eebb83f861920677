/*
 * Turns a significant-location-change broadcast into a calendar update by sending
 * ACTION_UPDATE_CALENDAR to CalendarIntentService; other actions are ignored.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.shared.calendar.CalendarUtils;

class SignificantLocationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant also handles a null action.
        if ("com.google.android.apps.sidekick.LOCATION_CHANGED_SIGNIFICANTLY".equals(intent.getAction())) {
            CalendarIntentService.sendIntentWithAction(context.getApplicationContext(), CalendarUtils.ACTION_UPDATE_CALENDAR);
        }
    }
}
