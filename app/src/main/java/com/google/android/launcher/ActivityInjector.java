package com.google.android.launcher;

import android.content.Context;
import android.content.IntentFilter;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherCallbacks;
import com.google.android.apps.gsa.di.ComponentGraph;

/**
 * GEL's launcher callbacks. Built in GEL.onCreate before the base creation: it injects GEL from the
 * app graph, reads whether Now cards are shown, and registers the receiver that finishes GEL. The
 * launcher asks it whether a custom content page goes left of home and lets it show that page.
 */
final class ActivityInjector implements LauncherCallbacks {
   static final String ACTION_FINISH = "com.google.android.googlequicksearchbox.action.ACTION_FINISH_GEL_ACTIVITY";
   static final String PERMISSION_FINISH = "com.google.android.googlequicksearchbox.permission.FINISH_GEL_ACTIVITY";
   private final GEL launcher;

   ActivityInjector(GEL launcher, ComponentGraph graph) {
      this.launcher = launcher;
      // The holder must carry the graph before LauncherInjector copies it into its providers.
      AppComponentHolder holder = new AppComponentHolder();
      holder.appComponent = graph;
      new LauncherInjector(holder).inject(launcher);
      // The parts that GEL builds for itself: its result launcher, clock, card plug-ins and holders.
      launcher.intentLauncher = new com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter(launcher, 1);
      launcher.launcherSettings = graph.getClock();
      launcher.cardsManager = new com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder(
            ((com.google.android.apps.gsa.injection.CoreComponentHolder) launcher.getApplicationContext()).getCoreComponent().getApiProxyFactory(),
            graph.getVelourInfo().getManager());
      launcher.hostInfo = new com.google.android.apps.gsa.shared.util.host.HostInfo();
      launcher.launcherPrefs = new com.google.android.apps.gsa.launcher.common.LauncherPrefs();
      // The launcher's search overlay, over the app's extra-dex registry.
      com.google.android.apps.gsa.search.shared.overlay.OverlayDependencies dependencies =
            new com.google.android.apps.gsa.search.shared.overlay.OverlayDependencies();
      dependencies.context = launcher;
      dependencies.extraDexRegistrySupplier = () -> launcher.serviceConnection.get();
      launcher.searchOverlayController = com.google.android.apps.gsa.search.gel.GelSearchOverlay.create(launcher,
            launcher.uiTaskRunner, launcher.eventLogger, new com.google.android.apps.gsa.shared.util.intent.IntentStarter(launcher),
            launcher.userManager, GEL.clientConfig, "and/gsa/gel", dependencies, null);
      launcher.searchOverlayController.setOverlayListener(new GEL.OverlayListener(launcher));
      launcher.showNowCards = launcher.prefs.getBoolean("GSAPrefs.should_show_now_cards", false);
      launcher.receiverFilter = new IntentFilter(ACTION_FINISH);
      launcher.finishReceiver = new GEL.FinishActivityReceiver(launcher);
      launcher.registerReceiver(launcher.finishReceiver, launcher.receiverFilter, PERMISSION_FINISH, null, Context.RECEIVER_EXPORTED);
   }

   @Override
   public final void setLauncherSearchCallback(Object callbacks) {
      this.launcher.searchCallbacks = (Launcher.LauncherSearchCallbacks)callbacks;
   }

   /** The page left of home holds the Now cards, so it exists only while they are shown. */
   @Override
   public final boolean hasCustomContentToLeft() {
      return this.launcher.showNowCards;
   }

   /**
    * Fills the page left of home with the Now cards, and builds the launcher's Now overlay over them
    * and GEL's search overlay; GEL resumes it.
    */
   @Override
   public final void populateCustomContentContainer() {
      GEL launcher = this.launcher;
      if (launcher.nowOverlay != null) {
         return;
      }
      android.view.ViewGroup page = (android.view.ViewGroup) launcher.mWorkspace.getChildAt(launcher.mWorkspace.getPageIndexForScreenId(-301L));
      com.google.android.apps.gsa.shared.ui.CoScrollContainer scroll = new com.google.android.apps.gsa.shared.ui.CoScrollContainer(launcher);
      com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView cards =
            new com.google.android.apps.gsa.sidekick.shared.overlay.NowClientCardsView(launcher, null);
      scroll.addView(cards, new android.widget.FrameLayout.LayoutParams(-1, -2));
      page.addView(scroll);
      launcher.nowOverlay = com.google.android.apps.gsa.sidekick.shared.overlay.NowOverlay.create(launcher, launcher.nowClient,
            null, null, null, cards, launcher.uiTaskRunner, launcher.eventLogger,
            (com.google.android.apps.gsa.shared.util.intent.IntentStarter) launcher.intentLauncher, null,
            com.google.common.base.Suppliers.ofInstance(launcher.searchOverlayController.getSearchCallback()),
            new com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec(launcher.uiTaskRunner, launcher.userManager, false),
            true, () -> launcher.prefs.getBoolean("GSAPrefs.high_contrast", false), null, "now_cards", launcher.prefs,
            com.google.common.base.Suppliers.ofInstance(scroll), (com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry) launcher.serviceConnection.get(),
            launcher.cardsManager, launcher.searchOverlayController, launcher.velourHost.getManager(), false,
            GEL.clientConfig.isDoodleConfigured());
      launcher.nowOverlay.onPostCreate(null);
   }
}
