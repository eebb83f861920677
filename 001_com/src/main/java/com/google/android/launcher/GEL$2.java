package com.google.android.launcher;

import android.content.Intent;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class GEL$2 extends NamedUiRunnable {
   final GEL launcher;

   GEL$2(GEL launcher, String name) {
      super(name);
      this.launcher = launcher;
   }

   @Override
   public void run() {
      // The broadcast is limited to this app's own package, so only its receivers get it.
      this.launcher.sendBroadcast((new Intent("com.google.android.googlequicksearchbox.UPDATE_PREDICTIONS")).setPackage(this.launcher.getPackageName()));
   }
}
