package com.google.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells GEL that the app's preferences changed, so it adds or removes the Now cards page when
 * should_show_now_cards changed.
 */
class GelReceiver extends BroadcastReceiver {
   final GEL launcher;

   GelReceiver(GEL launcher) {
      this.launcher = launcher;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.launcher.onNowCardsPrefChanged();
   }
}
