package com.google.android.apps.gsa.launcher.common;

import android.view.View;

import com.google.android.apps.gsa.shared.logger.EventLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Impression logging of the launcher. impressionsEnabled turns all of it on or off;
 * predictionsEnabled only the impressions of the app predictions next to the all-apps button.
 */
public final class LauncherImpressions {
   /** Event logged when the app predictions are seen. */
   static final int PREDICTIONS_IMPRESSION = 515;

   public static final AtomicBoolean impressionsEnabled = new AtomicBoolean(true);
   public static final AtomicBoolean predictionsEnabled = new AtomicBoolean(true);

   private LauncherImpressions() {}

   /**
    * Logs the predictions impression when the launcher is shown and its all-apps button can be
    * seen; with either view missing or hidden nothing was seen, so nothing is logged.
    */
   public static void highlight(View launcherView, View allAppsButton) {
      if(predictionsEnabled.get() && launcherView != null && allAppsButton != null && launcherView.isShown() && allAppsButton.isShown()) {
         logImpressionWithView(PREDICTIONS_IMPRESSION, allAppsButton, allAppsButton.getId());
      }
   }

   public static void logImpressionNoView(int event, int id) {
      if(impressionsEnabled.get()) {
         EventLogger.logEvent(event);
      }
   }

   /** A view that is not shown leaves no impression. */
   public static void logImpressionWithView(int event, View view, int id) {
      if(view.isShown()) {
         logImpressionNoView(event, id);
      }
   }
}
