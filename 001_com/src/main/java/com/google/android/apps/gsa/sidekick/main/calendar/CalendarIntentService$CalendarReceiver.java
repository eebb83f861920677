package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the received calendar broadcasts to CalendarIntentService.
 */
public class CalendarIntentService$CalendarReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // Actionless broadcasts are dropped; all others still pass dispatchIntent's allow-list.
    if (intent.getAction() != null) {
      CalendarIntentService.dispatchIntent(context.getApplicationContext(), intent);
    }
  }
}
