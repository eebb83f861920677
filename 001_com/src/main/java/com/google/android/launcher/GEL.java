package com.google.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.android.launcher3.Launcher;
import com.android.launcher3.Launcher$3;
import com.android.launcher3.Workspace;
import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.launcher.common.LauncherImpressions;
import com.google.android.apps.gsa.launcher.common.LauncherPrefs;
import com.google.android.apps.gsa.launcher.drag.LauncherDragSource;
import com.google.android.apps.gsa.search.core.icingsync.IcingSyncConstants;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.host.HostInfo;
import com.google.android.apps.gsa.shared.util.intent.IntentCallback;
import com.google.android.apps.gsa.shared.util.intent.IntentLauncher;
import com.google.android.apps.gsa.shared.velour.LazyVelourManagerProvider;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.OptInHelper;
import com.google.android.apps.gsa.sidekick.shared.overlay.NowOverlay;
import com.google.android.apps.gsa.sidekick.shared.util.RootComponents2;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Launcher activity that installs its callbacks from the app component graph before base creation
 * runs. It manages the search overlay, the card overlay, opt-in prompts and impression logging.
 */
public class GEL extends com.android.launcher3.Launcher {
   static final ClientConfig clientConfig;
   static final int launcherViewId;
   EventLogger2 eventLogger;
   private UiRunnable logImpressionTask;
   WorkDataConnection userManager;
   TaskExecutor uiTaskRunner;
   Lazy serviceConnection;
   IntentLauncher intentLauncher;
   com.google.android.apps.gsa.search.gel.GelDragHandler searchOverlayController;
   boolean isSearchFocused;
   boolean isOverlayAttached;
   CardPluginHolder cardsManager;
   boolean optInShownFirstRun;
   boolean optInShownExpress;
   Bundle pendingExtras;
   BroadcastReceiver finishReceiver;
   Launcher.LauncherSearchCallbacks searchCallbacks;
   boolean wasAppsVisible;
   IntentFilter receiverFilter;
   LauncherPrefs launcherPrefs;
   boolean isSearchActive;
   boolean isImpressionPending;
   UiRunnable updatePredictionsTask;
   boolean isSearchDismissed;
   boolean isOverlayOpen;
   AtomicBoolean impressionScheduled;
   NowOverlay nowOverlay;
   boolean overlayReady;
   boolean showNowCards;
   NowRemoteClient nowClient;
   boolean pendingCustomPage;
   boolean isPaused;
   Bundle savedState;
   boolean isDragging;
   boolean isNowCardsVisible;
   GelReceiver gelReceiver;
   boolean isSearchRequested;
   boolean isWorkspaceLocked;
   boolean isFolderOpen;
   LauncherDragSource dragSource;
   boolean isLauncherReady;
   boolean isFirstRun;
   UserPreferences2 prefs;
   boolean isOptInPending;
   boolean isSoftInputAdjusted;
   LazyVelourManagerProvider velourHost;
   Clock launcherSettings;
   HostInfo hostInfo;

   public GEL() {
      this.logImpressionTask = new GEL$1(this, "Log impression");
      this.updatePredictionsTask = new GEL$2(this, "Update predictions");
      this.isSearchActive = false;
      this.isImpressionPending = false;
      this.isSearchDismissed = false;
      this.isOverlayOpen = false;
      // impressionScheduled is true only while logImpressionTask is posted and has not yet run or
      // been cancelled.
      this.impressionScheduled = new AtomicBoolean(false);
      // overlayReady starts true, so updateOverlayState acts as soon as a controller exists.
      this.overlayReady = true;
      this.showNowCards = false;
      this.pendingCustomPage = false;
      this.isPaused = false;
      this.isDragging = false;
      this.isNowCardsVisible = false;
      this.isSearchRequested = false;
      this.isWorkspaceLocked = false;
      this.isFolderOpen = false;
      this.isLauncherReady = false;
      this.isOptInPending = false;
      this.dragSource = new GEL$3(this, IcingSyncConstants.NAVIBOX_CORPUS_INFO.getCorpusName());
      this.isFirstRun = true;
      this.isSoftInputAdjusted = true;
   }

   @Override
   public void onCreate(Bundle savedState) {
      // The callbacks and their search callback are assigned before super.onCreate, so anything
      // the base creation does with them sees them set.
      ComponentGraph graph = ComponentLocator.getComponentGraph(this.getApplicationContext());
      mLauncherCallbacks = new ActivityInjector(this, graph);
      mLauncherCallbacks.setLauncherSearchCallback(new Launcher$3(this));
      super.onCreate(savedState);
   }

   /**
    * The search overlay shows over the launcher's pages; it and the Now cards page's overlay start,
    * pause and end with the launcher.
    */
   @Override
   protected void onPostCreate(Bundle savedState) {
      super.onPostCreate(savedState);
      this.mDragLayer.addView(this.searchOverlayController.getOverlayView());
      this.searchOverlayController.onPostCreate(savedState);
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.searchOverlayController.onStart();
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.searchOverlayController.onResume();
      this.refreshNowCards(this.getIntent());
   }

   /** The search overlay shows the keyboard only while the window has focus. */
   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      this.searchOverlayController.onWindowFocusChanged(hasFocus);
   }

   @Override
   protected void onPause() {
      super.onPause();
      this.searchOverlayController.onPause(false);
      if(this.nowOverlay != null) {
         this.nowOverlay.onPause();
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      this.searchOverlayController.onDestroy(this.isFinishing());
      if(this.nowOverlay != null) {
         this.nowOverlay.onDestroy(false);
      }
   }

   /**
    * Acts only on an overlay that exists and is paused. It hides the cards unless the pref says to
    * show them, resumes the overlay, then passes it the intent.
    */
   final void refreshNowCards(Intent intent) {
      if(this.nowOverlay != null && this.nowOverlay.mPaused) {
         this.nowOverlay.setCardsHidden(!this.prefs.getBoolean("GSAPrefs.should_show_now_cards", false));
         this.nowOverlay.onResume(this.isNowCardsVisible);
         this.nowOverlay.setIntent(intent);
      }

   }

   /**
    * Any queued impression task is cancelled first, so at most one is ever pending. A positive
    * delay posts the task; zero or a negative value highlights at once. When impressions are off
    * this does nothing, and when predictions are off it only cancels.
    */
   final void scheduleImpressionLog(int delayMs) {
      if(LauncherImpressions.impressionsEnabled.get()) {
         this.uiTaskRunner.cancelUiTask(this.logImpressionTask);
         this.impressionScheduled.set(false);
         if(LauncherImpressions.predictionsEnabled.get()) {
            if(delayMs > 0) {
               this.uiTaskRunner.runUiDelayed(this.logImpressionTask, delayMs);
               this.impressionScheduled.set(true);
            } else {
               LauncherImpressions.highlight(this.findViewById(launcherViewId), this.mAllAppsButton);
            }
         }
      }

   }

   /**
    * Any delayed impression is flushed before this event is logged. A null view selects the call
    * that logs without a view.
    */
   final void logImpression(int event, int id, View loggedView) {
      this.cancelPendingImpression();
      if(loggedView == null) {
         LauncherImpressions.logImpressionNoView(event, id);
      } else {
         LauncherImpressions.logImpressionWithView(event, loggedView, id);
      }

   }

   /**
    * A pending delayed impression is cancelled and run now through scheduleImpressionLog(0). With
    * nothing pending, this does nothing.
    */
   final void cancelPendingImpression() {
      if(this.impressionScheduled.get()) {
         this.uiTaskRunner.cancelUiTask(this.logImpressionTask);
         this.impressionScheduled.set(false);
         this.scheduleImpressionLog(0);
      }

   }

   /**
    * The overlay is enabled only when search is active, the overlay is open and search was not
    * dismissed. For example, active and open but dismissed gives disabled.
    */
   final void updateOverlayState() {
      if(this.overlayReady && this.searchOverlayController != null) {
         boolean enabled = this.isSearchActive && this.isOverlayOpen && !this.isSearchDismissed;
         this.searchOverlayController.onVisibilityChanged(enabled);
      }

   }

   /**
    * Offers the first-run opt-in when Now cards are off and the express opt-in when they are on,
    * each gated by its own pref. Returns true only if an intent was built and there was no recent
    * opt-in error.
    */
   final boolean startOptIn(IntentCallback callback) {
      boolean completed = false;
      Intent optInIntent = null;
      if(!this.showNowCards && this.prefs.getBoolean("GSAPrefs.show_first_run_optin", false)) {
         RootComponents2 builder = new RootComponents2(9);
         builder.optInType = 1;
         builder.hasCallback = callback != null;
         boolean noCallback;
         // noCallback is always the inverse of hasCallback.
         if(callback == null) {
            noCallback = true;
         } else {
            noCallback = false;
         }

         builder.noCallback = noCallback;
         optInIntent = builder.build();
      } else if(this.showNowCards && this.prefs.getBoolean("GSAPrefs.show_express_optin", false)) {
         RootComponents2 builder = new RootComponents2(9);
         builder.optInType = 2;
         builder.hasCallback = callback != null;
         boolean noCallback;
         if(callback == null) {
            noCallback = true;
         } else {
            noCallback = false;
         }

         builder.noCallback = noCallback;
         optInIntent = builder.build();
      }

      // A last error time that was never recorded reads as 0.
      if(optInIntent != null && !OptInHelper.hasRecentError(this.launcherSettings, this.prefs.getLong("GSAPrefs.last_optin_error_time", 0L))) {
         // With a callback the result is routed to it. Without one the intent is started plainly.
         if(callback != null) {
            this.intentLauncher.launch(optInIntent, callback);
         } else {
            this.startActivity(optInIntent);
         }

         completed = true;
      }

      return completed;
   }

   final void showCustomContentPage() {
      // Until an overlay exists, only the request is remembered in pendingCustomPage.
      if(this.nowOverlay == null) {
         this.pendingCustomPage = true;
      } else {
         // The page change animates only when the apps view was visible before and is not now.
         boolean animated = this.wasAppsVisible && !this.isAppsViewVisible();
         this.closeFolder(true);
         Workspace ws = this.mWorkspace;
         if(ws.hasCustomContent()) {
            // -301 is the screen id of the custom content page
            int index = ws.getPageIndexForScreenId(-301L);
            if(animated) {
               ws.snapToPage(index);
            } else {
               ws.setCurrentPage(index);
            }

            View page = ws.getChildAt(index);
            // Focus is skipped if no child exists at that index.
            if(page != null) {
               page.requestFocus();
            }
         }

         // Widget resize mode is exited even when there is no custom content page.
         ws.exitWidgetResizeMode();
      }

   }

   /**
    * Reloads prefs and acts only when should_show_now_cards actually changes. Adding or removing
    * the page is skipped while the workspace is null or has no screens.
    */
   final void onNowCardsPrefChanged() {
      this.prefs.refresh();
      boolean wasEnabled = this.showNowCards;
      this.showNowCards = this.prefs.getBoolean("GSAPrefs.should_show_now_cards", false);
      if(this.showNowCards != wasEnabled) {
         Workspace ws = this.mWorkspace;
         if(ws != null && !ws.mScreenOrder.isEmpty()) {
            if(!ws.hasCustomContent() && this.hasCustomContentToLeft()) {
               ws.createCustomContentContainer();
               this.populateCustomContentContainer();
            } else if(ws.hasCustomContent() && !this.hasCustomContentToLeft()) {
               ws.removeCustomContentPage();
            }
         }

         // Turning cards off destroys and drops the overlay. Turning them on does not create one
         // here.
         if(!this.showNowCards && this.nowOverlay != null) {
            this.nowOverlay.onDestroy(false);
            this.nowOverlay = null;
         }

      }
   }

   static {
      launcherViewId = R.id.launcher;
      clientConfig = new ClientConfig(299209123168770L, 155L, "gel");
   }
}
