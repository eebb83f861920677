package com.google.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GEL$4 extends BroadcastReceiver {
   final GEL launcher;

   GEL$4(GEL launcher) {
      this.launcher = launcher;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if("com.google.android.googlequicksearchbox.action.ACTION_FINISH_GEL_ACTIVITY".equals(intent.getAction())) {
         this.launcher.finish();
         // Kill the process once the activity has finished
         this.launcher.uiTaskRunner.runUiTask(new GEL$4$1(this, "Kill process"));
      }

   }
}
