package com.google.android.launcher;

import android.view.View;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class GEL$8 extends NamedUiRunnable {
   final GEL launcher;

   GEL$8(GEL launcher, String name) {
      super(name);
      this.launcher = launcher;
   }

   @Override
   public void run() {
      if(this.launcher.searchOverlayController != null) {
         this.launcher.searchOverlayController.getOverlayView().setVisibility(View.VISIBLE);
      }

      if(this.launcher.nowOverlay != null) {
         this.launcher.nowOverlay.setOverlayView((View)null);
      }

   }
}
