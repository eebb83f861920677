package com.google.android.launcher;

import android.content.Intent;
import android.view.Window;

import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayListener;
import com.google.android.apps.gsa.shared.intent.util.IntentFactory;
import com.google.android.apps.gsa.shared.logger.EventLogger;

/**
 * Bridges search-overlay events to GEL state and to its search callbacks, which may be null.
 */
class GEL$6 extends SearchOverlayListener {
   final GEL launcherView;

   GEL$6(GEL launcherView) {
      this.launcherView = launcherView;
   }

   @Override
   public final void onOverlayVisibilityChanged(boolean overlayVisible) {
      // Set even when there is no window, so the flag always tracks overlay visibility.
      this.launcherView.isSoftInputAdjusted = !overlayVisible;
      Window window = this.launcherView.getWindow();
      if(window != null) {
         // 48 = SOFT_INPUT_ADJUST_NOTHING, 32 = SOFT_INPUT_ADJUST_PAN
         int softInputMode;
         if(overlayVisible) {
            softInputMode = 48;
         } else {
            softInputMode = 32;
         }

         window.setSoftInputMode(softInputMode);
      }

      if(overlayVisible) {
         // An open folder is closed whenever the overlay becomes visible.
         this.launcherView.closeFolder(false);
         if(this.launcherView.searchCallbacks != null) {
            this.launcherView.searchCallbacks.onSearchOverlayOpened();
         }
      } else if(this.launcherView.searchCallbacks != null) {
         this.launcherView.searchCallbacks.onSearchOverlayClosed();
      }

   }

   @Override
   public final void onSearchRequestCleared() {
      if(this.launcherView.isSearchRequested) {
         this.launcherView.isSearchRequested = false;
      }

   }

   @Override
   public final boolean onBackPressed(boolean fromSearchOverlay) {
      boolean shouldStartOverlayDismissAnim = this.launcherView.startOptIn(new GEL$6$1(this, fromSearchOverlay));
      if(!shouldStartOverlayDismissAnim && this.launcherView.nowOverlay != null) {
         shouldStartOverlayDismissAnim = this.launcherView.nowOverlay.handleBackPress(fromSearchOverlay);
      }

      return shouldStartOverlayDismissAnim;
   }

   @Override
   public final void onSuperGClicked() {
      if(this.launcherView.searchOverlayController != null) {
         this.launcherView.searchOverlayController.cancelSearch();
      }

      EventLogger.logEvent(516);
      Intent sgIntent = IntentFactory.createIntent(this.launcherView.mDragLayer.getContext(), "and/gsa/gel/superg");
      this.launcherView.startActivity(sgIntent);
   }
}
