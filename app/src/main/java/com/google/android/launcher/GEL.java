/*
 * Extends the launcher activity with a search overlay and a Now cards overlay, forwarding the
 * lifecycle steps it overrides to them, always after the base class has handled them. Impression
 * highlighting is queued on the UI task runner through one reusable runnable, and
 * impressionScheduled tracks whether that runnable is still pending so a later log call can flush
 * it at once. Preferences decide whether Now cards are shown, which adds or removes the
 * workspace's custom content page, and which opt-in flow a back press may launch. Nested classes
 * supply the runnables, the broadcast receiver, the intent callbacks, the overlay listener and a
 * shortcut factory that renders drag bitmaps for the workspace.
 */
package com.google.android.launcher;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.android.launcher3.Launcher;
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
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import android.content.Context;
import android.os.Process;
import android.view.Window;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayListener;
import com.google.android.apps.gsa.shared.intent.util.IntentFactory;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.UserHandle;
import android.widget.TextView;
import com.android.launcher3.AppInfo;
import com.android.launcher3.DragController;
import com.android.launcher3.DragSource;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;
import com.android.launcher3.compat.LauncherActivityInfoCompat;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserHandleCompat;
import com.google.android.apps.gsa.search.gel.ShortcutInfoFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class GEL extends com.android.launcher3.Launcher {
   static final ClientConfig clientConfig;
   /**
    * Id of the launcher root view that impression highlighting looks up; it is resolved once in
    * the static block.
    */
   static final int launcherViewId;
   EventLogger2 eventLogger;
   /**
    * Posted with a delay by scheduleImpressionLog and cancelled both there and in
    * cancelPendingImpression; reusing this one instance lets cancelUiTask find whatever was
    * posted.
    */
   private UiRunnable logImpressionTask;
   WorkDataConnection userManager;
   TaskExecutor uiTaskRunner;
   Lazy serviceConnection;
   IntentLauncher intentLauncher;
   /**
    * Drives the search overlay; the lifecycle overrides call it without a null check, so it must
    * be set before onPostCreate, while updateOverlayState and the nested classes do check it.
    */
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
   /**
    * True only between posting logImpressionTask and that task running or being cancelled;
    * cancelPendingImpression reads it to decide whether a flush is needed.
    */
   AtomicBoolean impressionScheduled;
   /**
    * Null until it is set elsewhere, and null again after Now cards are turned off; every shown
    * use checks for null first.
    */
   NowOverlay nowOverlay;
   boolean overlayReady;
   /**
    * Mirror of the should_show_now_cards preference, refreshed by onNowCardsPrefChanged;
    * startOptIn picks the express flow when it is true and the first-run flow when it is false.
    */
   boolean showNowCards;
   NowRemoteClient nowClient;
   /**
    * Set when showCustomContentPage is asked for the page before nowOverlay exists.
    */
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
   /**
    * False while the search overlay is visible; OverlayListener sets it alongside the window's
    * soft input mode.
    */
   boolean isSoftInputAdjusted;
   LazyVelourManagerProvider velourHost;
   Clock launcherSettings;
   HostInfo hostInfo;

   /**
    * Builds the two reusable UI tasks up front so later cancel calls match the instance that was
    * posted. overlayReady, isFirstRun and isSoftInputAdjusted start true; every other boolean flag
    * set here starts false.
    */
   public GEL() {
      this.logImpressionTask = new LogImpressionRunnable(this, "Log impression");
      this.updatePredictionsTask = new UpdatePredictionsRunnable(this, "Update predictions");
      this.isSearchActive = false;
      this.isImpressionPending = false;
      this.isSearchDismissed = false;
      this.isOverlayOpen = false;
      this.impressionScheduled = new AtomicBoolean(false);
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
      this.dragSource = new NamedDragSource(this, IcingSyncConstants.NAVIBOX_CORPUS_INFO.getCorpusName());
      this.isFirstRun = true;
      this.isSoftInputAdjusted = true;
   }

   @Override
   public void onCreate(Bundle savedState) {
      // ActivityInjector is given the graph and installed as the launcher callbacks, with a search
      // callback wrapping this activity, before super.onCreate runs.
      ComponentGraph graph = ComponentLocator.getComponentGraph(this.getApplicationContext());
      mLauncherCallbacks = new ActivityInjector(this, graph);
      mLauncherCallbacks.setLauncherSearchCallback(new Launcher.SearchOverlayCallbacks(this));
      super.onCreate(savedState);
   }

   /**
    * The search overlay shows over the launcher's pages; it and the Now cards page's overlay start,
    * pause and end with the launcher.
    */
   @Override
   protected void onPostCreate(Bundle savedState) {
      super.onPostCreate(savedState);
      // The overlay view is attached to the drag layer before the controller's onPostCreate
      // receives the saved state.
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
      // Passes the current intent; refreshNowCards does nothing unless the Now overlay exists and
      // is paused.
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
      // The Now overlay may not exist yet, or may already have been destroyed when cards were
      // turned off.
      if(this.nowOverlay != null) {
         this.nowOverlay.onPause();
      }
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // isFinishing lets the controller tell a final finish apart from a destroy that the system
      // follows with a new instance.
      this.searchOverlayController.onDestroy(this.isFinishing());
      if(this.nowOverlay != null) {
         this.nowOverlay.onDestroy(false);
      }
   }

   /**
    * Resumes the Now overlay only from the paused state, so an onResume with no matching pause
    * does not resume it twice. Cards are hidden unless the preference is true, so a missing
    * preference (default false) gives setCardsHidden(true). The visibility flag is passed to
    * onResume before the new intent is set.
    */
   final void refreshNowCards(Intent intent) {
      if(this.nowOverlay != null && this.nowOverlay.mPaused) {
         this.nowOverlay.setCardsHidden(!this.prefs.getBoolean("GSAPrefs.should_show_now_cards", false));
         this.nowOverlay.onResume(this.isNowCardsVisible);
         this.nowOverlay.setIntent(intent);
      }

   }

   /**
    * Does nothing at all, not even a cancel, when impressions are disabled. Otherwise any queued
    * task is cancelled and the flag cleared first, so at most one highlight is pending. With
    * predictions on, a positive delay posts the task: 500 posts it for 500 ms and sets the flag,
    * while 0 or a negative value highlights at once.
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
    * Flushes any pending highlight before logging, then logs with the view or without it depending
    * on whether one was given.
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
    * Flushes rather than drops: after cancelling, scheduleImpressionLog(0) performs the highlight
    * immediately, provided both impression settings are still on. With nothing scheduled this is a
    * no-op.
    */
   final void cancelPendingImpression() {
      if(this.impressionScheduled.get()) {
         this.uiTaskRunner.cancelUiTask(this.logImpressionTask);
         this.impressionScheduled.set(false);
         this.scheduleImpressionLog(0);
      }

   }

   /**
    * The overlay counts as visible only while search is active, the overlay is open and search was
    * not dismissed; active and open but dismissed gives false. Nothing is sent while overlayReady
    * is false or no controller exists.
    */
   final void updateOverlayState() {
      if(this.overlayReady && this.searchOverlayController != null) {
         boolean enabled = this.isSearchActive && this.isOverlayOpen && !this.isSearchDismissed;
         this.searchOverlayController.onVisibilityChanged(enabled);
      }

   }

   /**
    * Returns true only when an opt-in intent was actually started. With showNowCards off and the
    * first-run preference set, optInType is 1; with it on and the express preference set,
    * optInType is 2; any other case builds no intent. The launch is also skipped when OptInHelper
    * reports a recent error, judged from the stored last_optin_error_time (default 0) and the
    * launcherSettings clock.
    */
   final boolean startOptIn(IntentCallback callback) {
      boolean completed = false;
      Intent optInIntent = null;
      if(!this.showNowCards && this.prefs.getBoolean("GSAPrefs.show_first_run_optin", false)) {
         RootComponents2 builder = new RootComponents2(9);
         builder.optInType = 1;
         // hasCallback and noCallback always hold opposite values.
         builder.hasCallback = callback != null;
         boolean noCallback;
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

      if(optInIntent != null && !OptInHelper.hasRecentError(this.launcherSettings, this.prefs.getLong("GSAPrefs.last_optin_error_time", 0L))) {
         // With a callback the intent goes through intentLauncher so the result reaches that
         // callback; without one it is a plain startActivity.
         if(callback != null) {
            this.intentLauncher.launch(optInIntent, callback);
         } else {
            this.startActivity(optInIntent);
         }

         completed = true;
      }

      return completed;
   }

   /**
    * When nowOverlay does not exist yet, the request is only recorded in pendingCustomPage.
    * Otherwise any open folder is closed, the workspace moves to the custom content page if it has
    * one, and widget resize mode is exited in either case.
    */
   final void showCustomContentPage() {
      if(this.nowOverlay == null) {
         this.pendingCustomPage = true;
      } else {
         // Animates only when the all-apps view was visible earlier and is not visible now;
         // wasAppsVisible true with apps now hidden snaps, and every other combination jumps
         // straight to the page.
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
            // The child lookup can return null, so focus is requested only for a page that exists.
            if(page != null) {
               page.requestFocus();
            }
         }

         ws.exitWidgetResizeMode();
      }

   }

   /**
    * Re-reads preferences before comparing, and acts only when the should_show_now_cards value
    * changed. The workspace is touched only once it has screens: the custom content container is
    * created and populated when hasCustomContentToLeft wants one and none exists, and the page is
    * removed in the opposite case.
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

         // Turning cards off also destroys the Now overlay and nulls it, so the null checks
         // elsewhere skip it; turning cards on does not create an overlay here.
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

   /**
    * The delayed highlight that scheduleImpressionLog posts.
    */
   static class LogImpressionRunnable extends NamedUiRunnable {
      final GEL launcher;

      LogImpressionRunnable(GEL launcher, String name) {
         super(name);
         this.launcher = launcher;
      }

      @Override
      public void run() {
         LauncherImpressions.highlight(this.launcher.findViewById(GEL.launcherViewId), this.launcher.mAllAppsButton);
         // Clearing the flag after highlighting keeps cancelPendingImpression from flushing a
         // second time.
         this.launcher.impressionScheduled.set(false);
      }
   }

   static class UpdatePredictionsRunnable extends NamedUiRunnable {
      final GEL launcher;

      UpdatePredictionsRunnable(GEL launcher, String name) {
         super(name);
         this.launcher = launcher;
      }

      @Override
      public void run() {
         // setPackage limits the broadcast to receivers in this app's own package.
         this.launcher.sendBroadcast((new Intent("com.google.android.googlequicksearchbox.UPDATE_PREDICTIONS")).setPackage(this.launcher.getPackageName()));
      }
   }

   static class NamedDragSource extends LauncherDragSource {
      final GEL launcher;

      NamedDragSource(GEL launcher, String name) {
         super(name);
         this.launcher = launcher;
      }
   }

   static class FinishActivityReceiver extends BroadcastReceiver {
      final GEL launcher;

      FinishActivityReceiver(GEL launcher) {
         this.launcher = launcher;
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         // Intents with any other action are ignored.
         if("com.google.android.googlequicksearchbox.action.ACTION_FINISH_GEL_ACTIVITY".equals(intent.getAction())) {
            this.launcher.finish();
            // Kill the process once the activity has finished
            this.launcher.uiTaskRunner.runUiTask(new KillProcessRunnable(this, "Kill process"));
         }

      }

      static class KillProcessRunnable extends NamedUiRunnable {
         final FinishActivityReceiver receiver;

         KillProcessRunnable(FinishActivityReceiver receiver, String name) {
            super(name);
            this.receiver = receiver;
         }

         @Override
         public void run() {
            // Kills this app's whole process by its own pid, not just this activity.
            Process.killProcess(Process.myPid());
         }
      }
   }

   static class SkipOptInLaunchCallback implements IntentCallback {
      final GEL launcher;
      final Intent launchIntent;

      SkipOptInLaunchCallback(GEL launcher, Intent launchIntent) {
         this.launcher = launcher;
         this.launchIntent = launchIntent;
      }

      @Override
      public final boolean onResult(int requestCode, Intent data, Context context) {
         // Ignores the request code and the data: any result re-launches the stored intent with
         // skip-optin set to true, which changes that intent object, and reports the result
         // handled by returning true.
         this.launchIntent.putExtra("skip-optin", true);
         this.launcher.startActivity(this.launchIntent);
         return true;
      }
   }

   static class OverlayListener extends SearchOverlayListener {
      final GEL launcherView;

      OverlayListener(GEL launcherView) {
         this.launcherView = launcherView;
      }

      @Override
      public final void onOverlayVisibilityChanged(boolean overlayVisible) {
         // Both the flag and the soft input mode follow overlay visibility; the window lookup is
         // null-checked before the mode is set.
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

         // Opening the overlay closes any open folder without animation; either transition is
         // reported to searchCallbacks when one is set.
         if(overlayVisible) {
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
         // Opt-in gets the first chance at the back press, and the Now overlay is asked only when
         // no opt-in was launched and the overlay exists; the result is true when either one took
         // the press. The callback keeps fromSearchOverlay as its fromFirstRun flag.
         boolean shouldStartOverlayDismissAnim = this.launcherView.startOptIn(new OptInShownCallback(this, fromSearchOverlay));
         if(!shouldStartOverlayDismissAnim && this.launcherView.nowOverlay != null) {
            shouldStartOverlayDismissAnim = this.launcherView.nowOverlay.handleBackPress(fromSearchOverlay);
         }

         return shouldStartOverlayDismissAnim;
      }

      @Override
      public final void onSuperGClicked() {
         // Any running search is cancelled before the other activity is started.
         if(this.launcherView.searchOverlayController != null) {
            this.launcherView.searchOverlayController.cancelSearch();
         }

         EventLogger.logEvent(516);
         Intent sgIntent = IntentFactory.createIntent(this.launcherView.mDragLayer.getContext(), "and/gsa/gel/superg");
         this.launcherView.startActivity(sgIntent);
      }

      static class OptInShownCallback implements IntentCallback {
         final OverlayListener outerClass;
         final boolean fromFirstRun;

         OptInShownCallback(OverlayListener outerClass, boolean fromFirstRun) {
            this.outerClass = outerClass;
            this.fromFirstRun = fromFirstRun;
         }

         @Override
         public final boolean onResult(int result, Intent intent, Context context) {
            // Ignores the result code and data; only one of the two launcher flags is set, chosen
            // by the flag given at construction.
            if(this.fromFirstRun) {
               this.outerClass.launcherView.optInShownFirstRun = true;
            } else {
               this.outerClass.launcherView.optInShownExpress = true;
            }

            return true;
         }
      }
   }

   static class LauncherShortcutInfoFactory implements ShortcutInfoFactory {
      final GEL launcher;

      LauncherShortcutInfoFactory(GEL launcher) {
         this.launcher = launcher;
      }

      @Override
      public final ItemInfo getShortcutInfo(Intent intent) {
         Launcher launcherActivity = this.launcher;
         UserHandleCompat user = null;
         if(Utilities.ATLEAST_LOLLIPOP) {
            UserHandle userExtra = (UserHandle)intent.getParcelableExtra("android.intent.extra.USER");
            if(userExtra != null) {
               user = UserHandleCompat.fromUser(userExtra);
            }
         }

         if(user == null) {
            user = UserHandleCompat.myUserHandle();
         }

         LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(launcherActivity);
         LauncherActivityInfoCompat activityInfo = launcherApps.resolveActivity(intent, user);
         if(activityInfo == null) {
            return null;
         } else {
            return new AppInfo(launcherActivity, activityInfo, user, launcherActivity.mIconCache);
         }
      }

      @Override
      public final ItemInfo createShortcutInfo(Intent intent, CharSequence title, Bitmap icon) {
         GEL launcherActivity = this.launcher;
         ShortcutInfo info = new ShortcutInfo(intent, title, title, icon, UserHandleCompat.myUserHandle());
         return info;
      }

      @Override
      public final void startDrag(View dragView, ItemInfo dragInfo, DragSource dragSource) {
         Launcher launcherActivity = this.launcher;
         dragView.setTag(dragInfo);
         Workspace workspace = launcherActivity.mWorkspace;
         final int iconSize = workspace.mLauncher.mDeviceProfile.iconSizePx;
         int bitmapWidth = dragView.getMeasuredWidth();
         int bitmapHeight = dragView.getMeasuredHeight();
         // For a TextView only its icon's bounds are captured, not the whole measured view with
         // its label.
         if(dragView instanceof TextView) {
            Rect bounds = Workspace.getDrawableBounds(Workspace.getTextViewIcon((TextView)dragView));
            bitmapWidth = bounds.width();
            bitmapHeight = bounds.height();
         }

         // The shared workspace canvas points at a bitmap only while drawing and is detached right
         // after, here and again for b3.
         Bitmap b = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
         workspace.mCanvas.setBitmap(b);
         Workspace.drawDragView(dragView, workspace.mCanvas, 0);
         workspace.mCanvas.setBitmap((Bitmap)null);
         workspace.mDragOutline = workspace.createDragOutline(b, 2, iconSize, iconSize, true);
         workspace = launcherActivity.mWorkspace;
         int scaledDragViewSize = workspace.mLauncher.mDeviceProfile.iconSizePx;
         workspace.mLauncher.onDragStarted(dragView);
         AtomicInteger padding = new AtomicInteger(2);
         // padding is passed as an AtomicInteger and read back later to build the drag offset.
         Bitmap b2 = workspace.createDragBitmap(dragView, padding);
         Bitmap b3 = Bitmap.createBitmap(scaledDragViewSize, scaledDragViewSize, Bitmap.Config.ARGB_8888);
         Paint p = new Paint();
         p.setFilterBitmap(true);
         workspace.mCanvas.setBitmap(b3);
         // The padded drag bitmap is scaled into an icon-sized square with bitmap filtering.
         workspace.mCanvas.drawBitmap(b2, new Rect(0, 0, b2.getWidth(), b2.getHeight()),
               new Rect(0, 0, scaledDragViewSize, scaledDragViewSize), p);
         workspace.mCanvas.setBitmap((Bitmap)null);
         int width = b2.getWidth();
         // getLocationInDragLayer fills mTempXY with the view's position; its returned scale is
         // multiplied by b2's width over the icon size, so a view scale of 1.0 with b2 width 120
         // and icon size 96 gives 1.25.
         float scale = workspace.mLauncher.mDragLayer.getLocationInDragLayer(dragView, workspace.mTempXY)
               * ((float)width / scaledDragViewSize);
         // Centres the image horizontally over the view: with width 120, view width 80 and scale
         // 1.25, (120 - 100) / 2 = 10, so X is the view's left minus 10.
         int dragLayerX = Math.round(workspace.mTempXY[0] - (width - dragView.getWidth() * scale) / 2.0F);
         int dragLayerY = Math.round(workspace.mTempXY[1]);
         // With padding 2 the offset is (-1, 1).
         Point dragOffset = new Point(-padding.get() / 2, padding.get() / 2);
         Rect dragRegion = new Rect(0, 0, scaledDragViewSize, scaledDragViewSize);
         if(dragView.getTag() != null && dragView.getTag() instanceof ItemInfo) {
            workspace.mDragController.startDrag(b3, dragLayerX, dragLayerY, dragSource, dragView.getTag(),
                  DragController.DRAG_ACTION_MOVE, dragOffset, dragRegion, scale, false).mIntrinsicIconScale = dragSource.getIntrinsicIconScaleFactor();
            // Only b3 is handed to the drag controller, so b2 is recycled once the drag has
            // started.
            b2.recycle();
         } else {
            String viewText = String.valueOf(dragView);
            String tagText = String.valueOf(dragView.getTag());
            String message = new StringBuilder(viewText.length() + 115 + tagText.length())
                  .append("Drag started with a view that has no tag set. This will cause a crash (issue 11627249) down the line. View: ")
                  .append(viewText).append("  tag: ").append(tagText).toString();
            throw new IllegalStateException(message);
         }
      }
   }

   static class RestoreOverlayViewRunnable extends NamedUiRunnable {
      final GEL launcher;

      RestoreOverlayViewRunnable(GEL launcher, String name) {
         super(name);
         this.launcher = launcher;
      }

      @Override
      public void run() {
         // Makes the search overlay view visible again and clears the view held by the Now
         // overlay, skipping whichever of the two is absent.
         if(this.launcher.searchOverlayController != null) {
            this.launcher.searchOverlayController.getOverlayView().setVisibility(View.VISIBLE);
         }

         if(this.launcher.nowOverlay != null) {
            this.launcher.nowOverlay.setOverlayView((View)null);
         }

      }
   }
}
