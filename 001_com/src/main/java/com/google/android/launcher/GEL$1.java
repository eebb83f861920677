package com.google.android.launcher;

import com.google.android.apps.gsa.launcher.common.LauncherImpressions;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class GEL$1 extends NamedUiRunnable {
   final GEL launcher;

   GEL$1(GEL launcher, String name) {
      super(name);
      this.launcher = launcher;
   }

   @Override
   public void run() {
      LauncherImpressions.highlight(this.launcher.findViewById(GEL.launcherViewId), this.launcher.mAllAppsButton);
      this.launcher.impressionScheduled.set(false);
   }
}
