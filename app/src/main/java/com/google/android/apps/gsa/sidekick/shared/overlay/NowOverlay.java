/*
 * Hosts a Now cards overlay and drives its lifecycle. Two static create factories build the card
 * views, refresh manager, snackbar manager, feedback logger and list coordinator, then pass them
 * to the constructor, which wires the account drawer, the logo panel and an optional doodle
 * controller. The host then calls onResume and onShow to register receivers, fetch or render cards
 * and show the drawer, logo and doodle; onHide and onPause reverse those steps, and onDestroy
 * hides, pauses and unregisters everything. The shared flags mPaused, mVisible and cardsHidden
 * gate each step: onShow does nothing while paused or already visible, and setCardsHidden only
 * changes fetching while resumed. View state survives recreation through saveState and
 * onPostCreate, which use the same now_overlay: bundle keys.
 */
package com.google.android.apps.gsa.sidekick.shared.overlay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.search.core.doodle.DoodleController;
import com.google.android.apps.gsa.search.core.doodle.DoodleFeature;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlay;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayImpl;
import com.google.android.apps.gsa.search.shared.overlay.TypedOverlayLogger;
import com.google.android.apps.gsa.shared.customtabs.CustomTabsIntegration;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.shared.ui.OverlayUiBridge;
import com.google.android.apps.gsa.shared.ui.PanelListener;
import com.google.android.apps.gsa.shared.ui.ScrollListener;
import com.google.android.apps.gsa.shared.ui.UiFeature;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.layout.Interpolators;
import com.google.android.apps.gsa.shared.util.animation.ViewAnimations;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFunction;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.handler.HandlerFactory;
import com.google.android.apps.gsa.shared.util.intent.IntentInterceptor;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.intents.IntentHandler;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;
import com.google.android.apps.gsa.sidekick.shared.client.AbstractNowCardsView;
import com.google.android.apps.gsa.sidekick.shared.client.CardFeedbackLogger;
import com.google.android.apps.gsa.sidekick.shared.client.NowCardsViewWrapper;
import com.google.android.apps.gsa.sidekick.shared.client.CardVisibilityReporter;
import com.google.android.apps.gsa.sidekick.shared.client.CompactNowCardsView;
import com.google.android.apps.gsa.sidekick.shared.client.DefaultNowCardsView;
import com.google.android.apps.gsa.sidekick.shared.client.PredictiveCardRefreshManager;
import com.google.android.apps.gsa.sidekick.shared.client.RefreshStatusListener;
import com.google.android.apps.gsa.sidekick.shared.client.ViewRefresher;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.PromoSession;
import com.google.android.apps.gsa.sidekick.shared.drawer.AccountSwitcherDrawerPresenter;
import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerActionsBase;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager2;
import com.google.android.apps.gsa.sidekick.shared.state.SuppliedState;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.RootComponents2;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;
import com.google.common.e.a.ay;
import com.google.common.e.a.ce;
import com.google.common.e.a.dg;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.sidekick.entries.Entry;

import java.util.List;

public class NowOverlay
  implements Dumpable
{

  /**
   * Last intent given to setIntent. onShow reads its "source" extra and hands it to the connection
   * runnable, so a new intent has to arrive before the show it applies to.
   */
  private Intent pendingIntent = null;
  /**
   * Cards resources future from the factory. It is passed to each OnShowConnectionRunnable so the
   * connection work can wait on it.
   */
  private final ListenableFuture cardsFuture;
  public final NowClientCardsView cardsView;
  public TypedOverlayLogger overlayCallbacks;
  /**
   * Set in onShow and cleared in onHide, so repeated show or hide calls are ignored. The
   * account-change and doodle-load callbacks read it to decide whether the overlay is on screen
   * right now.
   */
  boolean mVisible = false;
  final NowRemoteClient remoteClient;
  final Context mContext;
  final TaskRunner taskRunner;
  public CustomTabsIntegration customTabsIntegration;
  /**
   * Starts true so that the first onResume does the full resume work. onPause and onDestroy set it
   * back.
   */
  public boolean mPaused = true;
  public IntentInterceptor loggingInterceptor;
  /**
   * When true, onHide starts a deferred card fetch and then clears the flag, so the refresh
   * happens while the overlay is off screen.
   */
  boolean refreshPending = false;
  private final CardPluginHolder cardPluginHolder;
  /**
   * Keeps entriesReceiver from being registered twice by onResume or unregistered twice by
   * onDestroy.
   */
  private boolean receiverRegistered = false;
  final Supplier supplier;
  /**
   * When true, the cards are rendered from an empty context instead of being fetched, and card
   * receivers stay unregistered.
   */
  private boolean cardsHidden;
  final String name;
  public final AccountSwitcherDrawerPresenter sidekickDrawer;
  private final Context appContext;
  CustomTabsAccountHelper accountHelper;
  public final AbstractNowCardsView nowCardsView;
  IntentStarter intentStarter;
  DoodleController doodleController;
  public final AccountNavigationDrawerLayout drawerLayout;
  /**
   * Session opened on the remote client under the name "NowOverlay". It is acquired in onResume,
   * and again in onShow when the client is not yet connected, and released in onPause.
   */
  private final PromoSession viewStateHolder;
  private final SnackbarManager snackbarManager;
  final UserPreferences2 prefs;
  final ExtraDexRegistry extraDexRegistry;
  /**
   * Registered on the application context for the ENTRIES_UPDATED action during onResume and
   * removed only in onDestroy, so it keeps listening while paused.
   */
  private final RefreshReceiver entriesReceiver = new RefreshReceiver(this);
  final boolean cardsEnabled;
  final PredictiveCardRefreshManager cardController;
  private final CardFeedbackLogger feedbackLogger;
  final EventLogger2 logger;
  /**
   * Non-null only when the search overlay passed to the constructor is a SearchOverlayImpl. Every
   * logo, progress and back-press path checks it first.
   */
  public final NowOverlayPanel logoController;
  boolean customTabsEnabled;
  boolean customTabsLoading;
  public boolean customTabsReady;

  /**
   * Stores the collaborators, opens the view session, installs drawer callbacks, builds the logo
   * panel and schedules the doodle controller. The drawer, search overlay, doodle future and
   * handler may be null, and each is skipped when absent.
   */
  protected NowOverlay(Context appcontext, Context context, AccountNavigationDrawerLayout drawerlayout,
  		AccountSwitcherDrawerPresenter accountswitcherdrawerpresenter, NowRemoteClient nowremoteclient, NowClientCardsView nowclientcardsview,
  		PredictiveCardRefreshManager predictivecardrefreshmanager, SnackbarManager snackbarmanager, ListenableFuture listenablefuture,
  		AbstractNowCardsView abstractnowcardsview, String overlayName, UserPreferences2 userpreferences2, Supplier supplier,
  		ExtraDexRegistry extradexregistry, TaskRunner taskrunner, EventLogger2 eventlogger, CardPluginHolder cardpluginholder,
  		SearchOverlay soverlay, ListenableFuture listenablefuture1, boolean flag, IntentHandler dispatcherBase,
  		CardFeedbackLogger cardfeedbacklogger) {
    appContext = appcontext;
    mContext = context;
    drawerLayout = drawerlayout;
    sidekickDrawer = accountswitcherdrawerpresenter;
    remoteClient = nowremoteclient;
    cardsView = nowclientcardsview;
    cardController = predictivecardrefreshmanager;
    snackbarManager = snackbarmanager;
    cardsFuture = listenablefuture;
    nowCardsView = abstractnowcardsview;
    viewStateHolder = remoteClient.createSession("NowOverlay");
    name = overlayName;
    this.prefs = userpreferences2;
    this.supplier = supplier;
    this.extraDexRegistry = extradexregistry;
    taskRunner = taskrunner;
    logger = eventlogger;
    this.cardPluginHolder = cardpluginholder;
    cardsEnabled = flag;
    feedbackLogger = cardfeedbacklogger;
    if (this.sidekickDrawer != null)
    {
      // Turns off automatic account switching on the drawer presenter before its actions are
      // installed.
      this.sidekickDrawer.autoSwitchEnabled = false;
      this.sidekickDrawer.drawerActions = new DrawerActionsBase(mContext, remoteClient)
      {
        @Override
        public final void onAccountChanged(String accountName)
        {
          // Reloads the preferences first so the checks below see the newly selected account's
          // values and not the previous account's.
          prefs.reloadPreferences();
          if (accountHelper != null) {
            accountHelper.refreshAccounts();
          }
          // When the new account should show cards, stale cards are cleared before unhiding so
          // they are not shown under the wrong account. Otherwise the cards are hidden, which
          // stops fetching while resumed.
          if (prefs.getBoolean("GSAPrefs.should_show_now_cards", false))
          {
            cardsView.clearCards();
            setCardsHidden(false);
          }
          else
          {
            setCardsHidden(true);
          }
          // An opt-in screen is launched only while visible. First-run opt-in takes precedence:
          // when both preferences are true, i becomes 1. Express alone gives 2, and neither leaves
          // -1, so no activity starts.
          if (mVisible)
          {
            int i = -1;
            if (prefs.getBoolean("GSAPrefs.show_first_run_optin", false)) {
              i = 1;
            } else if (prefs.getBoolean("GSAPrefs.show_express_optin", false)) {
              i = 2;
            }
            if (i >= 0)
            {
              RootComponents2 builder = new RootComponents2(8);
              builder.fromAccountChange = true;
              builder.accountName = accountName;
              builder.optInType = i;
              Intent intent = builder.buildIntent();
              mContext.startActivity(intent);
            }
          }
        }

        @Override
        public final void openHistory()
        {
          // The launcher receives 1 for history, while openPrivacy below passes 0. It runs as an
          // async task on the shared task runner.
          new HelpOrFeedbackLauncher(NowOverlay.this, 1, taskRunner).execute(new Void[0]);
        }

        @Override
        public final void openPrivacy()
        {
          new HelpOrFeedbackLauncher(NowOverlay.this, 0, taskRunner).execute(new Void[0]);
        }
      };
    }
    NowOverlayPanel panel;
    // The panel needs the cards view's overlay header. checkNotNull throws a NullPointerException
    // when a SearchOverlayImpl is supplied but the header is missing.
    if (soverlay instanceof SearchOverlayImpl) {
    	View header = Preconditions.checkNotNull(cardsView.overlayHeader);
    	panel = new NowOverlayPanel(sidekickDrawer, soverlay, header, cardsView.cardsList, cardsView.doodleView, cardsView.headerContainer);
    } else {
    	panel = null;
    }
    logoController = panel;
    if (logoController != null)
    {
      // Progress starts at 0 because the overlay is not shown yet. onShow raises it to 1 and
      // onHide sets it back to 0.
      logoController.setProgress(0.0F);
      // The listener is installed only when the GEL package is present. Whenever the panel is
      // shown, it clears every hide flag, which brings the cards and the predictive view back.
      if (AndroidVersion.hasPackage(mContext, "com.google.android.launcher.GEL")) {
        logoController.listener = new PanelListener() {
          @Override
          public final void onPanelShown() {
            setCardsViewHideFlags(0);
          }
        };
      }
      // The panel is given to the cards view and also registered as a scroll listener, so
      // scrolling the cards drives the panel.
      cardsView.overlayPanel = logoController;
      cardsView.scrollView.addScrollListener(logoController);
    }
    if (listenablefuture1 != null)
    {
      // The doodle controller arrives asynchronously on the UI thread. If onShow already ran
      // before it loaded, mVisible is true and the controller's onShow is forwarded here so it is
      // not missed.
      taskRunner.addUiCallback(listenablefuture1, new NamedUiFutureCallback("Load doodle controller") {
        @Override
        public void onSuccess(Object obj) {
          DoodleController controller = (DoodleController) obj;
          doodleController = controller;
          doodleController.setDoodleView(cardsView.doodleView);
          doodleController.setCallback(cardsView.doodleCallback);
          doodleController.setTopInset(cardsView.mInsets.top);
          if (mVisible)
            doodleController.onShow();
        }

        @Override
        public void onFailure(Throwable throwable) {
          // On failure the error is only logged. doodleController stays null, so the show and hide
          // paths skip it.
          Logger2.error("NowOverlay", throwable, "Failed to load doodle dex", new Object[0]);
        }
      });
    }
    if (dispatcherBase instanceof IntentStarter)
    {
      // intentStarter stays null unless the handler is an IntentStarter.
      intentStarter = (IntentStarter) dispatcherBase;
    }
  }

  /**
   * Renders the cards view with a fresh, empty CardRenderingContext. It is used whenever the cards
   * are hidden, in place of a network fetch.
   */
  private final void renderCards() {
    CardRenderingContext context = new CardRenderingContext();
    cardsView.render(context);
  }

  /**
   * Teardown order matters: onHide runs first while the view is still visible, with the argument
   * passed on as its keepCardState, then onPause releases the session and card receivers, and only
   * after that is the long-lived entries receiver removed.
   */
  public final void onDestroy(boolean hideNowCardsView)
  {
    onHide(hideNowCardsView);
    onPause();
    if (this.receiverRegistered)
    {
      this.appContext.unregisterReceiver(this.entriesReceiver);
      this.receiverRegistered = false;
    }
    this.mPaused = true;
    if (this.sidekickDrawer != null) {
      this.sidekickDrawer.onDestroy();
    }
    // Custom tabs teardown removes the logging interceptor from the intent starter and drops all
    // three related references, so a later setup starts from null.
    if (this.customTabsIntegration != null)
    {
      this.intentStarter.removeInterceptor(this.loggingInterceptor);
      this.customTabsIntegration.onResume();
      this.customTabsIntegration = null;
      this.loggingInterceptor = null;
      this.accountHelper = null;
    }
  }

  /**
   * Does its work only when currently paused, so repeated calls are no-ops until onPause runs
   * again.
   */
  public final void onResume(boolean forceRefresh)
  {
    if (mPaused) {
      mPaused = false;
      if (!receiverRegistered)
      {
        appContext.registerReceiver(entriesReceiver, new IntentFilter("com.google.android.apps.now.ENTRIES_UPDATED"));
        receiverRegistered = true;
      }
      // Pending remote work is flushed before the view session is acquired.
      remoteClient.flushPending();
      viewStateHolder.acquire();
      // With hidden cards, rendering replaces fetching and the card receivers stay off. Otherwise
      // the receivers are registered first, and forceRefresh chooses between a forced refresh and
      // a normal fetch.
      if (cardsHidden)
      {
        renderCards();
      }
      else
      {
        cardController.registerReceivers();
        if (forceRefresh)
          cardController.forceRefresh(null);
        else
          cardController.startFetch(null);
      }
      if (sidekickDrawer != null) {
        sidekickDrawer.updateDrawerViews();
      }
      if (overlayCallbacks != null) {
        overlayCallbacks.onResume();
      }
    }
  }

  /**
   * Has no guard: each call dismisses the snackbar, unregisters the card receivers and releases
   * the session. The entries receiver stays registered until onDestroy.
   */
  public final void onPause()
  {
    mPaused = true;
    snackbarManager.dismiss();
    cardController.unregisterReceivers();
    viewStateHolder.release();
    if (sidekickDrawer != null) {
      sidekickDrawer.onStop();
    }
  }

  public final void onShow(boolean restoreExtended, boolean isReEntry)
  {
    // The assist-layer check runs before the paused and visible guard, so the terminate broadcast
    // goes out even when this show call is ignored.
    if (pendingIntent != null)
    {
      String source = pendingIntent.getStringExtra("source");
      if ((source != null) && (source.equals("ASSIST_LAYER")))
      {
        Intent intent = new Intent("com.google.android.apps.gsa.assist.BROADCAST_TERMINATE_TRANSITION_MASK");
        // The broadcast is limited to this app's own package.
        intent.setPackage(mContext.getApplicationContext().getPackageName());
        mContext.sendBroadcast(intent);
      }
    }

    // Ignored while paused or already visible. This keeps one show per onHide and requires
    // onResume before any show.
    if ((mPaused) || (mVisible)) {
      return;
    }
    mVisible = true;
    // The runnable captures the current pending intent and cardsHidden value, so later changes to
    // either do not affect this show.
    OnShowConnectionRunnable connectionRunnable = new OnShowConnectionRunnable(this, remoteClient, cardsFuture, isReEntry, pendingIntent, taskRunner, cardsHidden);
    // Runs the connection work at once when connected. Otherwise it is queued until connection,
    // and the session is acquired to cover the wait.
    if (remoteClient.isConnected()) {
      connectionRunnable.run();
    } else {
      remoteClient.runOnConnected(connectionRunnable);
      viewStateHolder.acquire();
    }
    // Restoring an extended state with visible cards starts from scratch: old cards are cleared
    // and the controller reset before showing, then a new fetch begins.
    if ((restoreExtended) && (!cardsHidden))
    {
      cardsView.clearCards();
      cardController.reset();
      cardsView.onShow();
      cardController.startFetch(null);
    }
    else
    {
      cardsView.onShow();
    }
    remoteClient.markOverlayShown();
    if (sidekickDrawer != null)
    {
      AccountSwitcherDrawerPresenter drawer = sidekickDrawer;
      drawer.onStart();
      // The first show marks owners as loaded and makes the drawer layout visible. Later shows
      // skip this step.
      if (!drawer.ownersLoaded)
      {
        drawer.ownersLoaded = true;
        drawer.drawerLayout.setVisibility(0);
      }
      sidekickDrawer.updateDrawerViews();
    }
    if (logoController != null) {
      logoController.setProgress(1.0F);
    }
    if (doodleController != null) {
      doodleController.onShow();
    }
    // The show event is logged at most once per logger: wasInteracted is set after logging, and
    // idleSuppressed also blocks it. The value given to nm is 0 when the user is opted in and 1
    // otherwise.
    if (overlayCallbacks != null)
    {
      TypedOverlayLogger overlayLogger = overlayCallbacks;
      boolean optedInToKnowledge = prefs.isOptedIn();
      if ((!overlayLogger.idleSuppressed) && (!overlayLogger.wasInteracted))
      {
        ce queryState = new ce();
        queryState.hPk = new ay();
        queryState.hPk.nm(optedInToKnowledge ? 0 : 1);
        dg event = EventLogger.createEvent(560).bE(overlayLogger.loggingCode);
        event.hRO = queryState;
        EventLogger.logEvent(event);
        overlayLogger.wasInteracted = true;
      }
    }
  }

  /**
   * Ignored unless visible, which mirrors the guard in onShow.
   */
  public final void onHide(boolean keepCardState)
  {
    if (!mVisible) {
      return;
    }
    mVisible = false;
    snackbarManager.dismiss();
    NowClientCardsView cardsview = cardsView;
    // Cleanup runs only when the cards view reports itself as shown. keepCardState false also
    // dismisses card settings and resets the grid, so the next show starts with a fresh layout.
    if (cardsview.shown)
    {
      cardsview.shown = false;
      if (!keepCardState)
      {
        cardsview.coordinator.flipController.dismissSettings();
        cardsview.coordinator.gridLayout.resetState();
      }
      cardsview.updateVisibility();
      if (cardsview.receiverRegistration != null) {
        cardsview.receiverRegistration.unregister();
      }
      if (cardsview.resourceHolder != null)
      {
        cardsview.resourceHolder.release();
        cardsview.resourceHolder = null;
      }
      if (cardsview.popupWindow != null)
      {
        cardsview.popupWindow.dismiss();
        cardsview.popupWindow = null;
      }
    }
    // Pending remote work is flushed on hide, and a refresh deferred in refreshPending starts now
    // that the overlay is out of view.
    remoteClient.flushPending();
    if (refreshPending)
    {
      cardController.startFetch(null);
      refreshPending = false;
    }
    if (sidekickDrawer != null) {
      sidekickDrawer.onStop();
    }
    if (logoController != null) {
      logoController.setProgress(0.0F);
    }
    if (doodleController != null) {
      doodleController.onHide();
    }
  }

  /**
   * Stores the hide flags, the coordinator's card state and, when present, the drawer state under
   * now_overlay: keys, which onPostCreate reads back.
   */
  public final void saveState(Bundle bundle)
  {
    bundle.putInt("now_overlay:cards_view_hide_flags", cardsView.hideFlags);
    NowClientCardsView cardsview = cardsView;
    Bundle cardState = new Bundle();
    cardsview.coordinator.saveState(cardState);
    bundle.putParcelable("now_overlay:card_view_state", cardState);
    if (drawerLayout != null) {
      bundle.putParcelable("now_overlay:drawer_view_state", drawerLayout.saveDrawerState());
    }
    if (sidekickDrawer != null) {
      sidekickDrawer.onSaveInstanceState(bundle);
    }
  }

  /**
   * Each key is restored only when present. Hide flags go through setCardsViewHideFlags, so
   * restoring them also runs the hide animations and closes the drawer. restoreAccount is called
   * even when the bundle is null.
   */
  public final void onPostCreate(Bundle savedInstanceState)
  {
    if (savedInstanceState != null)
    {
      if (savedInstanceState.containsKey("now_overlay:cards_view_hide_flags")) {
        setCardsViewHideFlags(savedInstanceState.getInt("now_overlay:cards_view_hide_flags"));
      }
      if (savedInstanceState.containsKey("now_overlay:card_view_state")) {
        cardsView.restoreState(savedInstanceState.getParcelable("now_overlay:card_view_state"));
      }
      if (savedInstanceState.containsKey("now_overlay:drawer_view_state")) {
        if (drawerLayout != null)
        {
          drawerLayout.restoreDrawerState(savedInstanceState.getParcelable("now_overlay:drawer_view_state"));
        }
      }
    }
    if (sidekickDrawer != null) {
      sidekickDrawer.restoreAccount(savedInstanceState);
    }
  }

  /**
   * The short-circuit means at most one action per press: an open drawer closes first, and only
   * otherwise does the back of a flipped card get hidden. False means neither applied.
   */
  public final boolean onBackPressed()
  {
    return ((drawerLayout != null) && (drawerLayout.closeDrawerIfOpen())) || (cardsView.coordinator.hideBackOfCard());
  }

  /**
   * Card visibility is always updated. Fetching changes only while resumed; when paused, onResume
   * later picks the matching branch from cardsHidden.
   */
  public final void setCardsHidden(boolean newCardsHidden)
  {
    cardsHidden = newCardsHidden;
    cardsView.setCardsVisible(!newCardsHidden);
    if (!mPaused)
    {
      if (cardsHidden)
      {
        cardController.unregisterReceivers();
        renderCards();
      }
      else
      {
        // Unhiding clears old cards before registering receivers and fetching, so stale cards do
        // not flash.
        cardsView.clearCards();
        cardController.registerReceivers();
        cardController.startFetch(null);
      }
    }
  }

  /**
   * Prepares the logo transition from a bundle of search-page logo geometry. Nothing happens
   * without a panel or when the device disables transitions.
   */
  public final void applyLogoState(Bundle bundle, boolean transition)
  {
    if (this.logoController != null && !AndroidVersion.disablesTransitions(mContext)) {
      NowOverlayPanel nowoverlaypanel = logoController;
      if (bundle != null && nowoverlaypanel.fadeView != null) {
        boolean usableState;
        // The state is usable when "logo-visible" is present and either false, or true together
        // with all three geometry keys. For example, logo-visible true with logo-size missing is
        // not usable, and the code falls through to unlock progress.
        if (bundle.containsKey("logo-visible")) {
          usableState = !bundle.getBoolean("logo-visible")
              || (bundle.containsKey("sp-position-on-srp") && bundle.containsKey("logo-position") && bundle.containsKey("logo-size"));
        } else {
          usableState = false;
        }
        if (usableState) {
          // Progress stays locked whenever the state is usable, including the non-transition path,
          // which returns without animating.
          nowoverlaypanel.progressLocked = true;
          if (transition) {
            nowoverlaypanel.progress = 1.0F;
            nowoverlaypanel.cancelAnimations();
            if (bundle.getBoolean("logo-visible")) {
              float srpPosition = bundle.getFloat("sp-position-on-srp");
              float[] logoSize = bundle.getFloatArray("logo-size");
              ImageView imageview = nowoverlaypanel.logoView;
              Drawable drawable = imageview.getDrawable();
              float[] drawnSize;
              if (drawable == null) {
                drawnSize = null;
              } else {
                // Matrix entries 0 and 4 are the x and y scale factors, so the drawn size is the
                // intrinsic size as the image matrix scales it.
                float[] matrixValues = new float[9];
                imageview.getImageMatrix().getValues(matrixValues);
                drawnSize = (new float[] {
                    (float)drawable.getIntrinsicWidth() * matrixValues[0], (float)drawable.getIntrinsicHeight() * matrixValues[4]
                });
              }

              // The logo starts at the search-page size. If that logo is 100 wide and the drawn
              // logo is 200, scaleX is 0.5, and the animation grows it back to 1.
              float scaleX = logoSize[0] / drawnSize[0];
              float scaleY = logoSize[1] / drawnSize[1];
              float logoPosition = bundle.getFloat("logo-position");
              // Moves the fade view so the logo's drawn top lines up with logoPosition. For
              // example, fade top 40, logo top 10, height 120 and drawn height 80 give a gap of 40
              // and a logoTop of 90; with padding 24 and position 30, the translation is -36.
              float bottomGap = nowoverlaypanel.logoView.getHeight() - drawnSize[1];
              float logoTop = nowoverlaypanel.fadeView.getTop() + nowoverlaypanel.logoView.getTop() + bottomGap;
              float translation = ((View)nowoverlaypanel.fadeView.getParent()).getPaddingTop() + logoPosition - logoTop;
              nowoverlaypanel.logoView.setScaleX(scaleX);
              nowoverlaypanel.logoView.setScaleY(scaleY);
              nowoverlaypanel.fadeView.setTranslationY(translation);
              nowoverlaypanel.fadeView.setAlpha(1.0F);
              nowoverlaypanel.overlayHost.getContentView().setTranslationY(srpPosition);
              nowoverlaypanel.launcherButton.setAlpha(0.0F);
              nowoverlaypanel.mAnimating = true;

              PropertyValuesHolder propertyvaluesholder = PropertyValuesHolder.ofFloat("scaleX", scaleX, 1.0F);
              PropertyValuesHolder propertyvaluesholder1 = PropertyValuesHolder.ofFloat("scaleY", scaleY, 1.0F);
              PropertyValuesHolder propertyvaluesholder2 = PropertyValuesHolder.ofFloat("translationY", translation, 0.0F);
              ObjectAnimator objectanimator = ObjectAnimator.ofPropertyValuesHolder(nowoverlaypanel.logoView, new PropertyValuesHolder[] {
                  propertyvaluesholder, propertyvaluesholder1
              }).setDuration(300L);
              ObjectAnimator objectanimator1 = ObjectAnimator.ofPropertyValuesHolder(nowoverlaypanel.fadeView, new PropertyValuesHolder[] {
                  propertyvaluesholder2
              }).setDuration(300L);
              ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(nowoverlaypanel.overlayHost.getContentView(), "translationY", new float[] {
                  srpPosition, nowoverlaypanel.computeTopOffset() - nowoverlaypanel.scrollOffset
              }).setDuration(300L);
              // All three animators run together for 300 ms. The content view moves from the
              // search-page offset to the panel's top offset minus its scroll offset, and
              // PanelResetListener runs when the set ends.
              AnimatorSet animatorset = new AnimatorSet();
              animatorset.playTogether(new Animator[] {
                  objectanimator1, objectanimator, objectanimator2
              });
              animatorset.addListener(new PanelResetListener(nowoverlaypanel));
              animatorset.start();
              return;
            }
            // When the logo was not visible, the fade view starts transparent at 0.75 scale with
            // no offset, then animateIn plays the entrance.
            if (nowoverlaypanel.fadeView != null) {
              nowoverlaypanel.fadeView.setAlpha(0.0F);
              nowoverlaypanel.fadeView.setTranslationY(0.0F);
              nowoverlaypanel.fadeView.setScaleX(0.75F);
              nowoverlaypanel.fadeView.setScaleY(0.75F);
            }
            nowoverlaypanel.overlayHost.getContentView().setTranslationY(0.0F);
            nowoverlaypanel.launcherButton.setAlpha(0.0F);
            nowoverlaypanel.animateIn();
          }
          return;
        }
      }
      // Reached when the bundle is null, the fade view is missing or the state is not usable, so
      // progress is left free to follow the panel.
      nowoverlaypanel.progressLocked = false;
    }
  }

  /**
   * Invalidates the cards view only when the overlay view actually changes.
   */
  public final void setOverlayView(View view)
  {
    NowClientCardsView clientcardsview = cardsView;
    if (clientcardsview.mOverlayView != view)
    {
      clientcardsview.mOverlayView = view;
      clientcardsview.invalidate();
    }
  }

  /** Bit 1 hides the cards and closes the drawer, bit 2 hides the predictive view. */
  public final void setCardsViewHideFlags(int flags)
  {
    boolean landscapeOpaque = (flags & 0x2) != 0;
    boolean closeDrawer = (flags & 0x1) != 0;
    NowClientCardsView cardsview = cardsView;
    // Animations run only for bits that changed. For example, old flags 0 and new flags 3 slide
    // the cards down, fade out the floating view and hide the predictive view in one call.
    if (cardsview.hideFlags != flags)
    {
      boolean wasHidden = (cardsview.hideFlags & 0x1) != 0;
      boolean wasOpaque = (cardsview.hideFlags & 0x2) != 0;
      boolean hidden = (flags & 0x1) != 0;
      boolean opaque = (flags & 0x2) != 0;
      if (hidden != wasHidden)
      {
        if (hidden)
        {
          // The hiding-cards mark is set only when the view is not already at visibility 8.
          if (cardsview.getVisibility() != 8) {
            cardsview.setHidingCards(true);
          }
          // Slides the scroll view down by the cards view's full height. CardsHideListener
          // completes the hide when the animation ends.
          cardsview.scrollView.animate().translationY(cardsview.getHeight())
              .setInterpolator(Interpolators.STANDARD)
              .setListener(new CardsHideListener(cardsview));
          if (cardsview.floatingView != null) {
            ViewAnimations.fadeOut(cardsview.floatingView)
                .setInterpolator(Interpolators.STANDARD).withLayer();
          }
          NowCardsViewWrapper coordinator = cardsview.coordinator;
          // A flipped card's settings are dismissed so they are not left open behind the hidden
          // cards.
          if (coordinator.flipController.hasCard()) {
            coordinator.flipController.dismissSettings();
          }
        }
        else
        {
          cardsview.scrollView.animate().translationY(0.0F).setInterpolator(Interpolators.STANDARD)
              .setListener(new CardsShowListener(cardsview));
          if (cardsview.floatingView != null) {
            ViewAnimations.fadeIn(cardsview.floatingView)
                .setInterpolator(Interpolators.STANDARD).withLayer();
          }
        }
      }
      if (opaque != wasOpaque)
      {
        NowCardsViewWrapper coordinator = cardsview.coordinator;
        boolean predictive = !opaque;
        // The predictive view is shown when bit 2 is clear. The grid is updated only when that
        // state actually changes.
        if (coordinator.predictiveViewVisible != predictive)
        {
          coordinator.predictiveViewVisible = predictive;
          coordinator.gridLayout.setViewVisibility(R.id.is_predictive_view, predictive ? 0 : 8);
        }
      }
      cardsview.hideFlags = flags;
      cardsview.updateVisibility();
    }
    // Runs even when the flags did not change: cards stay visible only if they are not hidden and
    // bit 2 is clear.
    cardsView.setCardsVisible((!cardsHidden) && (!landscapeOpaque));
    if (closeDrawer && drawerLayout != null) {
      drawerLayout.closeDrawerIfOpen();
    }
  }

  /**
   * The feedback logger gets a copy of each intent, or null, and hasSource is set in both cases.
   * Parsing is skipped when the same intent instance is passed again.
   */
  public final void setIntent(Intent newIntent)
  {
    CardFeedbackLogger cardfeedbacklogger = feedbackLogger;

    if (newIntent != null) {
      Intent copy = new Intent(newIntent);
      cardfeedbacklogger.sourceIntent = copy;
    } else {
      cardfeedbacklogger.sourceIntent = null;
    }
    cardfeedbacklogger.hasSource = true;

    if (newIntent == pendingIntent) {
      return;
    }
    pendingIntent = newIntent;
    if (newIntent == null) {
      return;
    }
    Bundle extras = newIntent.getExtras();
    if (extras == null) {
      return;
    }

    // A "has-doodle" extra makes the doodle view transparent.
    if (extras.getBoolean("has-doodle")) {
      cardsView.doodleView.setAlpha(0.0F);
    }

    PredictiveCardRefreshManager cardcontroller = cardController;
    Entry entry = null;
    if (extras != null)
    {
      // An explicit target entry wins. Otherwise the first of the notification entries is used,
      // and a missing or empty list leaves the entry null.
      if (extras.containsKey("target_entry")) {
        entry = ActionUtil.parseEntry(extras.getByteArray("target_entry"));
      }
      if ((entry == null) && (extras.containsKey("notification_entries")))
      {
        List list = ActionUtil.getEntries(extras, "notification_entries");
        if ((list != null) && (!list.isEmpty())) {
          entry = (Entry)list.get(0);
        }
      }
    }
    // Set even when no entry was found, which clears an earlier scroll target. Intents without
    // extras return above and keep the previous target.
    cardcontroller.pendingScrollState = entry;
  }

  /**
   * Returns true only when a panel exists and is neither animating nor in voice mode. A key press
   * unhides the panel and starts voice search; otherwise the panel animates out, or finishes at
   * once when the content offset is within 0.01 of zero.
   */
  public final boolean handleBackPress(boolean fromKey)
  {
    boolean handleResult = false;
    if (logoController != null)
    {
      NowOverlayPanel logocontroller = logoController;
      boolean handled = false;
      if ((!logocontroller.mAnimating) && (!logocontroller.voiceActive))
      {
        if (fromKey)
        {
          logocontroller.setHidden(false);
          logocontroller.overlayHost.startVoiceSearch("and/gsa/mic", true);
        }
        else
        {
          boolean mustAnimate = (Math.abs(logocontroller.overlayHost.getContentView().getTranslationY()) > 0.01F);
          if (mustAnimate) {
            logocontroller.animateOut(1, false);
          } else {
            logocontroller.onAnimatedOut(1, false);
          }
        }
        handled = true;
      }

      if (handled)
      {
        boolean gelLauncher = AndroidVersion.hasPackage(mContext, "com.google.android.launcher.GEL");
        handleResult = true;
        // With the GEL launcher, a handled back press also sets hide flag 1, which hides the cards
        // and closes the drawer.
        if (gelLauncher) {
          setCardsViewHideFlags(1);
        }
        return handleResult;
      }
    }
    return false;
  }

  /**
   * Writes the visible and paused flags, then dumps the cards view, card controller and account
   * helper.
   */
  @Override
  public void dump(Dumper dumper)
  {
    dumper.dumpTitle("NowOverlay");
    dumper.forKey("visible").dumpValue(Redactable.of(Boolean.valueOf(mVisible)));
    dumper.forKey("paused").dumpValue(Redactable.of(Boolean.valueOf(mPaused)));
    dumper.dump(cardsView);
    dumper.dump(cardController);
    dumper.dump(accountHelper);
  }

  /**
   * Builds the full overlay: default cards view, snackbar managers, cards resources future,
   * refresh manager and coordinator, an optional doodle future, and the drawer button. The card
   * controller and coordinator are passed to cardsView.init before the constructor runs.
   */
  public static NowOverlay create(Context context, final NowRemoteClient remoteClient, AccountNavigationDrawerLayout drawerlayout,
		  final AccountSwitcherDrawerPresenter drawerPresenter, View drawerButton, final NowClientCardsView cardsview, final TaskRunner taskrunner,
		  EventLogger2 eventlogger, IntentHandler dispatcherBase, HandlerFactory handlerfactory, Supplier supplier,
		  ActionHelperSpec actionhelperspec, boolean useGel, Supplier supplier1, ScrollListener scrollListener, String type,
		  final UserPreferences2 userpreferences2, Supplier supplier2, ExtraDexRegistry extradexregistry, CardPluginHolder cardpluginholder,
		  final SearchOverlay searchOverlay, final VelourManager velourmanager, boolean cardsEnabled, boolean loadDoodle)
  {
    Context appctx = context.getApplicationContext();

    final ComponentGraph componentgraph = ComponentLocator.getComponentGraph(appctx);

    SystemClock eventexecutor = new SystemClock(appctx);

    RefreshStatusListener refreshstatuslistener = new RefreshStatusListener(eventexecutor, new CardsListListener(remoteClient), taskrunner, useGel);
    ListenableFuture listenablefuture1 = null;
    // The doodle future exists only when doodles are requested and a search overlay is given. It
    // adds the header doodle view once the doodle feature loads, and the constructor then attaches
    // the controller.
    if (loadDoodle && searchOverlay != null)
    {
      listenablefuture1 = taskrunner.transformFutureUi(extradexregistry.getFeatureFuture(DoodleFeature.FEATURE_KEY),
          new NamedUiFunction("Add Now Header Doodle View") {
            @Override
            public final Object apply(Object obj)
            {
              return ((DoodleFeature)obj).addNowHeaderDoodleView(searchOverlay, cardsview.headerContainer, remoteClient.clientContext,
                  velourmanager, componentgraph.getVelourFactoryC(), taskrunner);
            }
          });
    }

    SnackbarManager snackbarManager = new SnackbarManager(appctx, taskrunner);
    SnackbarManager2 factory = new SnackbarManager2(appctx, snackbarManager);
    AbstractNowCardsView nowcardsview = new DefaultNowCardsView(appctx, dispatcherBase, handlerfactory, remoteClient, new SuppliedState(supplier), factory, taskrunner, eventlogger, refreshstatuslistener, eventexecutor, extradexregistry, supplier1, false, userpreferences2);

    // The supplier reads the dogfood-indicator preference on each get, so a changed preference is
    // seen later. This future is shared by the refresh manager, the coordinator, the cards view
    // and the overlay.
    ListenableFuture listenablefuture2 = CardsResources.createCardsResourcesFuture(taskrunner, extradexregistry, componentgraph, actionhelperspec, cardpluginholder, new Supplier() {
      @Override
      public final Object get() {
        return userpreferences2.getBoolean("GSAPrefs.hide_dogfood_indicator", false);
      }
    });
    final PredictiveCardRefreshManager cardcontroller = new PredictiveCardRefreshManager(appctx, taskrunner, listenablefuture2, actionhelperspec, remoteClient, refreshstatuslistener, eventexecutor, userpreferences2);
    cardcontroller.setCardsView(cardsview);
    // A full refresh reloads the cards, scrolls back to the top and, when a drawer presenter
    // exists, shows the drawer.
    ViewRefresher cardviewrefresher = new ViewRefresher() {
      @Override
      public final void refresh()
      {
        cardcontroller.refresh();
        cardsview.resetScroll();
        if (drawerPresenter != null) {
          drawerPresenter.showDrawer();
        }
      }
    };
    CardFeedbackLogger cardfeedbacklogger = new CardFeedbackLogger(eventexecutor, remoteClient);
    NowCardsViewWrapper cardlistcoordinator = new NowCardsViewWrapper(context, taskrunner, cardviewrefresher, cardsview.cardsContainer, cardsview.scrollView, cardsview.cardsList, nowcardsview, new TextResolver(eventexecutor), cardfeedbacklogger, null, listenablefuture2, new CardVisibilityReporter(remoteClient));

    // The coordinator is attached to the inner cards view before cardsView.init receives both.
    nowcardsview.setCoordinator(cardlistcoordinator);
    if (drawerButton != null && drawerPresenter != null) {
      drawerButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view)
        {
          drawerPresenter.drawerLayout.openDrawer(8388611);
        }
      });
    }
    // An extra scroll listener from the caller is added alongside the one the constructor adds for
    // the logo panel.
    if (scrollListener != null) {
      cardsview.scrollView.addScrollListener(scrollListener);
    }
    cardsview.init(context, cardcontroller, cardlistcoordinator, remoteClient, snackbarManager, nowcardsview, taskrunner, extradexregistry.getFeatureFuture(UiFeature.FEATURE_KEY), listenablefuture2, userpreferences2);
    // The caller's type string becomes the overlay name, and the same resources future is passed
    // as cardsFuture.
    return new NowOverlay(appctx, context, drawerlayout, drawerPresenter, remoteClient, cardsview, cardcontroller, snackbarManager, listenablefuture2, nowcardsview, type, userpreferences2, supplier2, extradexregistry, taskrunner, eventlogger, cardpluginholder, searchOverlay, listenablefuture1, cardsEnabled, dispatcherBase, cardfeedbacklogger);
  }

  /**
   * Builds a compact overlay with no drawer layout, presenter, search overlay or doodle. The
   * caller supplies the resources future and both snackbar managers. The overlay gets an empty
   * name, cards disabled and no intent handler, so intentStarter and the logo panel stay null.
   */
  public static NowOverlay create(Context application, NowClientCardsView cardsview, TaskRunner taskrunner,
		  EventLogger2 eventlogger, boolean useGel, UserPreferences2 userpreferences2, Handler handler, ActionHelperSpec actionhelperspec,
		  ListenableFuture listenablefuture, SnackbarManager snackbarmanager, SnackbarManager2 snackbarmanager2,
		  ExtraDexRegistry extradexregistry, CardPluginHolder cardpluginholder, NowRemoteClient remoteClient, OverlayUiBridge amfactory,
		  Supplier supplier, final ViewRefresher viewRefresher)
  {
    Context appctx = application.getApplicationContext();

    SystemClock eventexecutor = new SystemClock(appctx);

    RefreshStatusListener refreshstatuslistener = new RefreshStatusListener(eventexecutor, new CardsListListener(remoteClient), taskrunner, useGel);
    AbstractNowCardsView nowcardsview = new CompactNowCardsView(application, remoteClient, snackbarmanager2, taskrunner, eventlogger, eventexecutor, extradexregistry, handler, refreshstatuslistener, amfactory, userpreferences2, supplier);
    final PredictiveCardRefreshManager cardcontroller = new PredictiveCardRefreshManager(appctx, taskrunner, listenablefuture, actionhelperspec, remoteClient, refreshstatuslistener, eventexecutor, userpreferences2);
    cardcontroller.setCardsView(cardsview);
    // Refreshing reloads the cards first and then calls the caller's refresher.
    ViewRefresher cardviewrefresher = new ViewRefresher() {
      @Override
      public final void refresh()
      {
        cardcontroller.refresh();
        viewRefresher.refresh();
      }
    };
    CardFeedbackLogger cfbl = new CardFeedbackLogger(eventexecutor, remoteClient);
    NowCardsViewWrapper cardlistcoordinator = new NowCardsViewWrapper(application, taskrunner, cardviewrefresher, cardsview.cardsContainer, cardsview.scrollView, cardsview.cardsList, nowcardsview, new TextResolver(eventexecutor), cfbl, null, listenablefuture, new CardVisibilityReporter(remoteClient));

    nowcardsview.setCoordinator(cardlistcoordinator);
    cardsview.init(application, cardcontroller, cardlistcoordinator, remoteClient, snackbarmanager, nowcardsview, taskrunner, extradexregistry.getFeatureFuture(UiFeature.FEATURE_KEY), listenablefuture, userpreferences2);
    return new NowOverlay(appctx, application, null, null, remoteClient, cardsview, cardcontroller, snackbarmanager, listenablefuture, nowcardsview, "", userpreferences2, null, extradexregistry, taskrunner, eventlogger, cardpluginholder, null, null, false, null, cfbl);
  }
}
