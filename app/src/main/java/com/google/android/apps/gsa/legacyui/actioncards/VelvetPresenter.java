/*
 * Drives the search screen's view mode and the content presenters behind it. onStateChanged reads
 * each state change from the service's state bus and picks a new logical mode from the committed
 * query, the recognition state and the UI state. It stores that mode as pendingMode and posts
 * changeModeTask, whose applyMode swaps the back and front content presenters through
 * switchPresenter. applyMode also updates the suggest mode, the host's UI state, the plate, the
 * corpus bar, the drawer lock and the logo header. Start-up runs handleIntent, then the
 * service-connection listener, then setupFromIntent2 and then delayedInitialise on idle.
 * Presenters' saved state is kept per type in two maps.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.common.collect.Maps;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Toast;

import com.google.android.apps.gsa.legacyui.VelvetMainContentView;
import com.google.android.apps.gsa.lifecycle.LifecycleListener;
import com.google.android.apps.gsa.lifecycle.LifecycleListeners;
import com.google.android.apps.gsa.search.core.Corpus;
import com.google.android.apps.gsa.search.core.SearchEnablement;
import com.google.android.apps.gsa.search.core.config.ConfigStore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.SearchSettings;
import com.google.android.apps.gsa.search.core.google.SearchResultsController;
import com.google.android.apps.gsa.search.core.google.gaia.GaiaAccountHelper;
import com.google.android.apps.gsa.search.core.helpers.FeedbackUris;
import com.google.android.apps.gsa.search.core.helpers.QueryCorrectorUtil;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.RecognitionState;
import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.search.core.state.StateObserver;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.ui.QueryCorrectorProgressController;
import com.google.android.apps.gsa.search.shared.ui.SimpleProgressController;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SessionTimingStats;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SearchboxClientUi;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.TypingStatsLogWriter;
import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerConfig;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.LatencyLogger;
import com.google.android.apps.gsa.shared.navigation.NavigationListener;
import com.google.android.apps.gsa.shared.intents.helpers.IntentFactory;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.RestrictedProfileBroadcastReceiver;
import com.google.android.apps.gsa.shared.search.doodle.DoodleData;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.config.SearchboxSuggestConfig;
import com.google.android.apps.gsa.shared.ui.ScrollableContentView;
import com.google.android.apps.gsa.shared.ui.ScrollingLayoutParams;
import com.google.android.apps.gsa.shared.ui.SuggestionAnimation;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.shared.ui.drawer.DrawerView;
import com.google.android.apps.gsa.shared.ui.drawer.BaseNavigationDrawer;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.HandoverUtil;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.common.ThreadChecks;
import com.google.android.apps.gsa.shared.util.concurrent.NamedAsyncTask;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.LabeledDumpable;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.apps.gsa.shared.util.layout.SizeListener;
import com.google.android.apps.gsa.shared.util.animation.ViewAnimations;
import com.google.android.apps.gsa.sidekick.main.entries.EntriesRefresher;
import com.google.android.apps.gsa.sidekick.shared.client.SidekickFeedback;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.drawer.DrawerActionListener;
import com.google.android.apps.gsa.sidekick.shared.drawer.AccountSwitcherDrawerPresenter;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.voiceonboarding.VoiceOnboarding;
import com.google.android.apps.gsa.voiceonboarding.VoiceOnboardingListener;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

import java.util.Map;
import com.google.android.libraries.clock.Clock;
import dagger.Lazy;
import javax.inject.Provider;

public class VelvetPresenter
    implements StateObserver, LabeledDumpable, SizeListener, com.google.android.apps.gsa.shared.ui.UiHost {
  /**
   * Runs the queued mode change. pendingMode must be non-null here, and a NONE mode finishes the
   * activity but is still applied.
   */
  public final NamedUiRunnable changeModeTask = new NamedUiRunnable("Change mode") {
    @Override
    public void run() {
      Preconditions.checkNotNull(pendingMode);
      if (pendingMode == SearchViewState.NONE) {
        host.finish();
      }
      // The old mode is captured before it is overwritten, because applyMode treats a change away
      // from NONE as a reset.
      SearchViewState oldMode = currentMode;
      currentMode = pendingMode;
      applyMode(oldMode, state);
    }
  };

  /**
   * Posted by delayedInitialise so the presenters are refreshed once more on a later pass of the
   * UI thread.
   */
  public final NamedUiRunnable updateMainContentTask =
      new NamedUiRunnable("Update main content") {
    @Override
    public void run() {
      refreshPresenters();
    }
  };

  private final NavigationListener navigationListener;

  /**
   * Lazy dependencies are resolved with get() only when first needed, and most are untyped, so
   * callers cast the result.
   */
  final Lazy serverProvider;
  private final Lazy imageLoaderProvider;
  final Lazy sidekickProvider;
  Lazy searchboxProvider;
  private Lazy suggestionsProvider;
  private Lazy resultsProvider;
  private final Lazy googleServiceProvider;
  public final Lazy<GsaConfigFlags> configFlagsProvider;
  private final Lazy configProvider;
  final Lazy feedbackConfigProvider;
  public final Lazy<BackgroundTaskScheduler> tasksProvider;
  public final Lazy<Clock> mailerProvider;
  private final Lazy searchConfigProvider;
  private final Lazy discourseProvider;
  private final Lazy gaiaProvider;
  final Provider drawerFactoryProvider;
  SearchConfigHolder componentsProvider;
  public final Lazy<ConfigStore> searchConfigHolder;
  final Lazy voiceProvider;
  public final Lazy logoProvider;

  public final Context context;
  public final ActivityHost host;
  public final ClientConfig clientConfig;
  final CardFactoryHolder cardFactoryHolder;
  public final TaskExecutor taskRunner;
  private AccessibilityManager mAccessibilityManager;
  private final EventLogger logger;
  final DumpableRegistry dumper;

  /**
   * Its visible flag is set to true only at the end of delayedInitialise. Until then applyMode
   * skips refreshPresenters and the plate sync is given its current value.
   */
  public final ExpirableCardBase viewFlags;
  /**
   * Its enabled flag mirrors setVisibleToUser.
   */
  public final FilteringAccessibilityDelegate presenterFlags = new FilteringAccessibilityDelegate();

  /**
   * Both stay null until the service connects.
   */
  public StateEventBus state;
  public SearchState queryState;

  /**
   * currentMode is the mode that has been applied, and pendingMode is the one onStateChanged last
   * chose. They differ only while changeModeTask is queued or the screen is not resumed.
   */
  public SearchViewState currentMode = SearchViewState.NONE;
  public SearchViewState pendingMode = SearchViewState.NONE;
  /**
   * Reset to -1 for each new intent and passed to getSuggestVariant, where only the value 9
   * changes its result.
   */
  int suggestVariant;
  /**
   * The last suggest mode pushed to the searchbox, which setSuggestMode compares against to skip
   * repeats.
   */
  int suggestMode = 0;

  NowRemoteClient sidekickClientProvider;

  /**
   * Maps a presenter type such as "results" or "suggest" to the Bundle that presenter saved when
   * it was last swapped out. There is one map for the front slot and one for the back, and both
   * are cleared for each new intent.
   */
  private final Map frontPresenterStates;
  private final Map backPresenterStates;

  /**
   * The front slot holds the overlays (suggest, actions, voicecorrection, resultsvoicesearch) and
   * the back slot holds results or summons. Either may be null.
   */
  public LegacyUiView frontPresenter;
  public LegacyUiView backPresenter;

  public HeaderController headerController;
  public SearchPlatePresenter queryBarController;
  public AccountSwitcherDrawerPresenter navigationDrawerPresenter;
  public LogoHeaderPresenter logoHeaderPresenter;
  public StatusBarPresenter logoTransition;
  public ActionCardsSettings drawerController;
  public LifecycleListener changeListener;

  public CorpusSelectorPresenter contentController;
  /** The location settings check whose result waits for the service, once one has run. */
  public LocationSettingsHelper layoutState;
  public SearchServiceClient searchClient;

  DoodleData doodleData;
  Bundle savedSearchboxState;

  public Intent pendingIntent;
  public String srpSource;
  public String srpReferrer;
  /**
   * True when handleIntent received a saved bundle. In that case the pending intent is dropped and
   * delayedInitialise leaves the progress bar restored from the bundle alone.
   */
  boolean restoredFromInstance;
  public boolean starting;
  private int scrollTop;
  private int headerPadding;
  private int footerPadding;
  public boolean hidden;
  public boolean mDestroyed;
  public boolean mStarted;
  public boolean resumed;
  boolean windowFocused;
  public boolean finishing;

  private SuggestionClickListener searchboxListener;

  boolean disableLogoTransition;
  public boolean logoHeaderEnabled;
  public boolean voiceOnboardingShown;

  /**
   * Set and cleared by the progress bar factory callback, which uses progressBarAdded to install a
   * controller only once.
   */
  boolean progressBarLoading;
  boolean progressBarAdded;

  public int previousOrdinal;
  public int pendingOrdinal;

  public boolean serviceConnected;

  /**
   * Dismissing onboarding only sends message 13 to the service and does not clear
   * voiceOnboardingPresenterRef here.
   */
  VoiceOnboardingListener voiceOnboardingListener =
      new VoiceOnboardingListener() {
        @Override
        public final void onDismiss() {
          VelvetPresenter.this.searchClient.sendMessage(13, Bundle.EMPTY);
        }
      };

  VoiceOnboarding voiceOnboardingPresenterRef;

  /**
   * Consumed by setupFromIntent2, which clears it after restoreState. Until then
   * getPresenterStartFlags and the drawer's account restore read it.
   */
  public Bundle mSavedInstanceState;
  /**
   * The constructor only stores its dependencies and creates the empty state maps. Nothing talks
   * to the service until it connects, so state and queryState stay null for now.
   */
  public VelvetPresenter(Context context, ActivityHost velvetActivityHost,
      ClientConfig clientConfig, TaskExecutor taskRunner,
      EventLogger logger, CardFactoryHolder cardFactoryHolder,
      DumpableRegistry dumper, Lazy serverProvider,
      Lazy imageLoaderProvider, Lazy sidekickProvider,
      Lazy searchboxProvider,
      Lazy suggestionsProvider,
      Lazy resultsProvider, Lazy googleServiceProvider,
      Lazy configFlagsProvider, Lazy configProvider,
      Lazy feedbackConfigProvider, Lazy tasksProvider,
      Lazy mailerProvider, Lazy searchConfigProvider,
      Lazy discourseProvider,
      Lazy gaiaProvider, Provider drawerFactoryProvider,
      SearchConfigHolder componentsProvider,
      Lazy searchConfigHolder, Lazy voiceProvider,
      Lazy logoProvider, NowRemoteClient sidekickClientProvider) {
    this.context = context;

    this.host = velvetActivityHost;
    this.clientConfig = clientConfig;
    this.cardFactoryHolder = cardFactoryHolder;
    this.taskRunner = taskRunner;

    this.logger = logger;

    viewFlags = new ExpirableCardBase();

    frontPresenterStates = Maps.newHashMap();
    backPresenterStates = Maps.newHashMap();

    navigationListener = null;
    this.dumper = dumper;

    this.serverProvider = serverProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.sidekickProvider = sidekickProvider;
    this.searchboxProvider = searchboxProvider;
    this.suggestionsProvider = suggestionsProvider;
    this.resultsProvider = resultsProvider;
    this.googleServiceProvider = googleServiceProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.configProvider = configProvider;
    this.feedbackConfigProvider = feedbackConfigProvider;
    this.tasksProvider = tasksProvider;
    this.mailerProvider = mailerProvider;
    this.searchConfigProvider = searchConfigProvider;
    this.discourseProvider = discourseProvider;
    this.gaiaProvider = gaiaProvider;
    this.drawerFactoryProvider = drawerFactoryProvider;
    this.componentsProvider = componentsProvider;
    this.searchConfigHolder = searchConfigHolder;
    this.voiceProvider = voiceProvider;
    this.logoProvider = logoProvider;
    this.sidekickClientProvider = sidekickClientProvider;
  }

  public final NamedUiRunnable delayedInitialise = new NamedUiRunnable("Delayed initalise") {
    @Override
    public void run() {
      DebugLevels.checkpoint();

      // Block config writes for a while; they are allowed again by the delayed task below.
      ConfigStore configReader = searchConfigHolder.get();
      // Write blocking is reference-counted under the store's lock. Only the 0→1 step blocks the
      // primary store, and the secondary store if one exists. Overlapping runs just raise the
      // count, so with two runs the count reaches 2 and writes come back only after both delayed
      // tasks have run.
      synchronized (configReader.mLock) {
        if (configReader.writeBlockCount == 0) {
          configReader.primaryStore.blockWrites();
          if (configReader.secondaryStore != null) {
            configReader.secondaryStore.blockWrites();
          }
        }
        configReader.writeBlockCount++;
      }

      // Runs off the UI thread 2000 ms later and undoes this run's increment. Only the step that
      // brings the count to 0 unblocks the stores.
      taskRunner.runNonUiDelayed(new NamedRunnable("Allow writes", 1, 0) {
        @Override
        public void run() {
          ConfigStore configReader = searchConfigHolder.get();
          synchronized (configReader.mLock) {
            configReader.writeBlockCount--;
            if (configReader.writeBlockCount == 0) {
              configReader.primaryStore.unblockWrites();
              if (configReader.secondaryStore != null) {
                configReader.secondaryStore.unblockWrites();
              }
            }
          }
        }
      }, 2000L);

      // The presenters are refreshed now and again through the posted task, which is skipped once
      // the presenter has been destroyed.
      refreshPresenters();

      if (!mDestroyed) {
        taskRunner.runUiTask(updateMainContentTask);
      }

      // Required background tasks are always scheduled, and optional ones only when config flag
      // 1054 is off.
      tasksProvider.get().scheduleRequired();

      if (!configFlagsProvider.get().getBoolean(1054)) {
        tasksProvider.get().scheduleOptional();
      }

      ((EntriesRefresher) sidekickProvider.get()).initialize();

      // From here on applyMode refreshes the presenters and the plate sync is told the content is
      // visible.
      viewFlags.visible = true;

      DebugLevels.checkpoint();
      // If focus arrived before initialisation finished, the plate is synced again now that
      // visible is true.
      if (windowFocused) {
        queryBarController.syncWithModel(windowFocused, false, currentMode, viewFlags.visible);
      }

      changeListener = new VelvetLifecycleListener(VelvetPresenter.this);
      LifecycleListeners.register(changeListener, taskRunner);

      // On a fresh start the progress bar follows query-corrector enablement. A restored instance
      // keeps the one the connection listener chose from the saved bundle.
      if (!restoredFromInstance) {
        updateProgressBar(QueryCorrectorUtil.isEnabled(configFlagsProvider.get(),
            getAccessibilityManager()));
      }
    }
  };

  public final NamedUiRunnable delayedDrawerInitialise =
      new NamedUiRunnable("Delayed drawer initalise") {
    @Override
    public void run() {
      // The drawer controller is resolved here, so updateDrawerLock skips it until this task has
      // run.
      drawerController = (ActionCardsSettings) drawerFactoryProvider.get();

      Activity activity = getActivity();
      BaseNavigationDrawer drawerLayout = host.getDrawerLayout();
      // The drawer content view is created and attached only once, and later runs reuse it.
      if (drawerLayout.contentView == null) {
        drawerLayout.contentView = drawerLayout.createDrawerView();
        drawerLayout.attachContent();
        drawerLayout.applyInsetPadding();
      }
      DrawerView iDrawer = (DrawerView) drawerLayout.contentView;
      AccountNavigationDrawerLayout layout = host.getDrawerLayout();
      AccountSwitcherDrawerPresenter navigationDrawerPresenter =
          new AccountSwitcherDrawerPresenter(
              activity, iDrawer, layout, drawerController,
              searchConfigHolder.get().actionCardsConfig, taskRunner);
      navigationDrawerPresenter.drawerActions = new DrawerActionListener(
          getActivity(), sidekickClientProvider) {
        @Override
        public final void onHelpClicked() {
          startFeedback(true, R.string.feedback_entrypoint_search, 1);
        }

        @Override
        public final void onFeedbackClicked() {
          startFeedback(true, R.string.feedback_entrypoint_search, 0);
        }

        @Override
        public final void onActionSelected(String str) {
        }
      };
      // Restores the selected account from the saved bundle, which may already be null once
      // setupFromIntent2 has consumed it.
      navigationDrawerPresenter.restoreAccount(mSavedInstanceState);
      // The new drawer presenter is caught up with the lifecycle: it is started if the screen has
      // started, and its views are refreshed if the screen is resumed and not hidden.
      if (mStarted) {
        navigationDrawerPresenter.onStart();
      }
      if (resumed && !hidden) {
        navigationDrawerPresenter.updateDrawerViews();
      }
      // Published to the field only after set-up, so updateDrawerLock never sees a partly built
      // presenter.
      VelvetPresenter.this.navigationDrawerPresenter = navigationDrawerPresenter;
      // An already open drawer and an open search plate are not kept together, so the plate is
      // dismissed.
      if (VelvetPresenter.this.navigationDrawerPresenter.drawerLayout.isDrawerOpen(8388611)
          && queryBarController != null) {
        queryBarController.dismissPlate();
      }

      // The lock for the current mode is applied now, because earlier calls ran while no drawer
      // presenter existed.
      updateDrawerLock(currentMode);
    }
  };

  public final NamedUiRunnable delayedResume = new NamedUiRunnable("Delayed resume") {
    @Override
    public void run() {
      checkRestrictedProfile();
    }
  };

  public final NamedUiRunnable delayedServiceConnect =
      new NamedUiRunnable("Delayed service connect") {
        @Override
        public void run() {
          searchClient.connect();
        }
      };

  /**
   * The accessibility service is looked up once by name and cached. The connection listener treats
   * a null result as accessibility being off.
   */
  public final AccessibilityManager getAccessibilityManager() {
    if (mAccessibilityManager == null) {
      mAccessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
    }
    return mAccessibilityManager;
  }

  /**
   * Removes a queued changeModeTask so a newer pendingMode replaces it, and leaves currentMode
   * unchanged.
   */
  public final void cancelModeChange() {
    taskRunner.cancelUiTask(changeModeTask);
  }

  /**
   * Applies currentMode in a fixed order: presenters (only once visible), suggest mode, host UI
   * state, plate sync, corpus bar, drawer lock and logo. reset is true only when leaving NONE, for
   * example on the first results after start-up, and it flows into the suggest mode and UI state
   * calls and into the plate sync.
   */
  final void applyMode(SearchViewState oldMode, StateEventBus svrState) {
    if (viewFlags.visible) {
      refreshPresenters();
    }

    boolean reset = oldMode == SearchViewState.NONE;

    UiState opaOptions = (UiState) svrState.get(UiState.class);

    host.applySuggestMode(getRequiredSuggestMode(opaOptions), reset, true);
    updateLayoutState(reset, opaOptions);
    queryBarController.syncWithModel(windowFocused, reset, currentMode, viewFlags.visible);
    updateMainContent();
    // Entering suggestions over visible results turns off results preloading. Nothing here turns
    // it back on.
    if (currentMode == SearchViewState.RESULTS_SUGGEST && viewFlags.visible) {
      ((SearchResultsController) googleServiceProvider.get()).setPreloadEnabled(false);
    }
    updateDrawerLock(currentMode);

    // Null when the client config disables the logo header. Otherwise the logo follows the new
    // mode without animation.
    if (logoHeaderPresenter != null) {
      LogoHeaderPresenter presenter = logoHeaderPresenter;
      presenter.viewState = currentMode;
      presenter.updateLogoVisibility(false);
    }
  }

  /**
   * Both voice modes close the drawer if it exists and lock it, and every other mode unlocks it.
   * The drawer controller's enabled flag follows currentMode rather than the argument.
   */
  final void updateDrawerLock(SearchViewState logicalMode) {
    if (logicalMode == SearchViewState.VOICESEARCH
            || logicalMode == SearchViewState.RESULTS_VOICESEARCH) {
      if (navigationDrawerPresenter != null) {
        navigationDrawerPresenter.drawerLayout.closeDrawer(8388611);
      }
      host.getDrawerLayout().setDrawerLockMode(1);
    } else {
      host.getDrawerLayout().setDrawerLockMode(0);
    }

    if (drawerController != null) {
      drawerController.enabled = !currentMode.isResults();
      if (drawerController.presenter != null) {
        drawerController.presenter.updateDrawerViews();
      }
    }
  }

  private final void updateMainContent() {
    CorpusSelectorPresenter contentController = this.contentController;
    ExpirableCardBase viewFlags = this.viewFlags;
    SearchViewState currentMode = this.currentMode;
    UiState opaOptions = (UiState) state.get(UiState.class);
    // The corpus bar is expanded only in RESULTS or SUMMONS, without a dual effect and with the
    // corpus flag set.
    boolean z1 = (currentMode == SearchViewState.RESULTS
                  || currentMode == SearchViewState.SUMMONS)
        && !opaOptions.isDualEffectActive() && opaOptions.hasCorpusFlag();

    SearchStateHolder stateHolder2 = contentController.stateListeners;
    // Must run on the UI thread, since the corpus bar's views are touched below.
    ThreadChecks.assertUiThread();
    contentController.corpusName = ((SearchState) stateHolder2.delegate.get(SearchState.class)).currentQuery.corpusName;
    contentController.corpusBar.setExpanded(z1, false);
    // While the bar is expanded, the corpus named by the current query is selected, but only once
    // the corpus source has loaded. A bar still reporting expanded after being asked to collapse
    // has its selection cleared.
    if (contentController.corpusBar.isExpanded()) {
      if (z1) {
        if (contentController.corpusSource.isLoaded()) {
          contentController.corpusBar.selectCorpus(contentController.corpusSource.getCorpus(contentController.corpusName));
        }
      } else {
        contentController.corpusBar.selectCorpus(null);
      }
    }
  }

  /**
   * Maps currentMode to a back and a front presenter type. For example, RESULTS_SUGGEST gives back
   * "results" and front "suggest", SUMMONS gives back "summons" and no front, and NONE gives
   * neither. The back slot is switched before the front.
   */
  final void refreshPresenters() {
    String mainPresenter;
    switch (currentMode) {
      case RESULTS:
      case RESULTS_ACTIONS:
      case RESULTS_SUGGEST:
      case VOICE_CORRECTION:
      case RESULTS_VOICESEARCH:
        mainPresenter = "results";
        break;

      case SUMMONS:
        mainPresenter = "summons";
        break;

      default:
        mainPresenter = null;
        break;
    }

    switchPresenter(false, mainPresenter, null);

    String frontPresenter;
    switch (currentMode) {
      case RESULTS_SUGGEST:
        frontPresenter = "suggest";
        break;

      case VOICE_CORRECTION:
        frontPresenter = "voicecorrection";
        break;

      case RESULTS_ACTIONS:
        frontPresenter = "actions";
        break;

      case RESULTS_VOICESEARCH:
        frontPresenter = "resultsvoicesearch";
        break;

      default:
        frontPresenter = null;
        break;
    }

    switchPresenter(true, frontPresenter, null);
  }

  /**
   * Releases references held to any presenters.
   */
  public final void resetPresenters() {
    switchPresenter(false, null, null);
    switchPresenter(true, null, null);
  }

  /**
   * Makes the front or back slot hold a presenter of viewType, or none when viewType is null. A
   * presenter whose type already matches is kept as it is. presenterBundle, when given, wins over
   * the state saved in the map for that type.
   */
  final void switchPresenter(
      boolean front, String viewType, Bundle presenterBundle) {
    LegacyUiView created = null;
    LegacyUiView currentPresenter = front ? frontPresenter : backPresenter;
    // Nothing to remove and nothing to create.
    if (currentPresenter == null && viewType == null) {
      return;
    }

    VelvetMainContentView contentView;
    if (front) {
      contentView = host.getFrontContent();
    } else {
      contentView = host.getBackContent();
    }
    // Tear-down of a presenter being replaced or removed. Its handlers are unregistered and it is
    // stopped only if the screen has started, mirroring how presenters are started below.
    if (currentPresenter != null && !currentPresenter.type.equals(viewType)) {
      if (resumed && !hidden) {
      }

      if (mStarted) {
        for (int id : currentPresenter.getSupportedIds()) {
          searchClient.unregisterHandler(id, currentPresenter);
        }
        currentPresenter.onStop();
      }

      Bundle outState = new Bundle();
      currentPresenter.saveState(outState, false);
      Map statesMap = getPresenterStates(front);
      // An empty save keeps any bundle stored earlier for that type, so a later presenter of the
      // same type may be restored from older state.
      if (!outState.isEmpty()) {
        statesMap.put(currentPresenter.type, outState);
      }
      currentPresenter.reset();

      currentPresenter.presenter = null;
      contentView.presenter = null;
      currentPresenter = setPresenter(null, front);
    }

    // Creation only happens when the slot is empty, either from the start or after the tear-down
    // above. Each type string matches one presenter class, and an unknown type throws
    // IllegalArgumentException.
    if (viewType != null && currentPresenter == null) {
      CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
      SearchServiceClient client = this.searchClient;
      if ("results".equals(viewType)) {
        created = new ResultsPresenter(contentView,
            (GsaConfigFlags) cardFactoryHolder.configFlags.get());
      } else if ("actions".equals(viewType)) {
        Context viewContext = contentView.getContext();
        Supplier supplier = cardFactoryHolder.createFallbackSupplier(
            new CardFactoryHolder.CardFactoryCreator(cardFactoryHolder, viewContext), null);
        created = new ActionsPresenter(contentView, cardFactoryHolder, supplier,
            cardFactoryHolder.getSearchSessionSupplier(),
            (GsaConfigFlags) cardFactoryHolder.configFlags.get(),
            LatencyLogger.NONE, client);
      } else if ("suggest".equals(viewType)) {
        created = new SuggestPresenter(contentView);
      } else if ("summons".equals(viewType)) {
        created = new SummonsPresenter(contentView);
      } else if ("voicecorrection".equals(viewType)) {
        created = new VoiceCorrectionPresenter(contentView,
            (GsaConfigFlags) cardFactoryHolder.configFlags.get(), cardFactoryHolder.context);
      } else if ("resultsvoicesearch".equals(viewType)) {
        created = new ResultsVoiceSearchContent(contentView);
      } else {
        Preconditions.checkArgument(false, "Don't know how to create presenter %s", viewType);
      }
      currentPresenter = setPresenter(created, front);
      contentView.presenter = currentPresenter;
      Bundle args;
      if (presenterBundle == null) {
        args = (Bundle) getPresenterStates(front).get(currentPresenter.type);
      } else {
        args = presenterBundle;
      }
      // After attaching, the new presenter is caught up with the lifecycle: started and registered
      // for its handler ids if the screen has started, and resumed if the screen is resumed and
      // not hidden.
      currentPresenter.attach2(this, state, args);
      if (mStarted) {
        currentPresenter.onStart();
        for (int id : currentPresenter.getSupportedIds()) {
          searchClient.registerHandler(id, currentPresenter);
        }
      }
      if (resumed && !hidden) {
        currentPresenter.onResume();
      }
    }

    if (currentPresenter != null && currentMode == pendingMode) {
    }

    // The front overlay view fades in whenever a front presenter exists and fades out only if it
    // is visible. A running animation is cancelled first so fades don't overlap.
    if (front) {
      boolean show = currentPresenter != null;
      View currentView = contentView.getOverlayView();
      if (currentView != null) {
        currentView.animate().cancel();
        if (show) {
          ViewAnimations.fadeIn(currentView);
        } else if (currentView.getVisibility() == View.VISIBLE) {
          ViewAnimations.fadeOut(currentView);
        }
      }
    }
  }

  /**
   * Picks the saved-state map of the requested slot.
   */
  private final Map getPresenterStates(boolean front) {
    return front ? frontPresenterStates : backPresenterStates;
  }

  /**
   * Stores the presenter in the chosen slot and returns it, so callers can assign the result to
   * their local variable.
   */
  private final LegacyUiView setPresenter(
      LegacyUiView presenter, boolean front) {
    serviceConnected = true;
    if (front) {
      frontPresenter = presenter;
    } else {
      backPresenter = presenter;
    }
    return presenter;
  }

  public final Activity getActivity() {
    return host.getActivity();
  }

  /**
   * Must be called on the UI thread. The searchbox is wired to the service client and attached on
   * first use, and later calls return it unchanged. The click listener is created once and reused
   * across attachments.
   */
  public final SearchboxClientUi getSearchBox() {
    ThreadChecks.assertUiThread();
    SearchboxClientUi searchabox = (SearchboxClientUi) searchboxProvider.get();
    if (!searchabox.isAttached()) {
      searchabox.components.searchClient = searchClient;
      SearchboxConfig config = createSearchboxConfig();
      int searchBoxId = R.id.search_box;
      SearchPlateHost searchPlate = getSearchPlate();
      ThreadChecks.assertUiThread();
      if (searchboxListener == null) {
        searchboxListener = new SuggestionClickListener(this);
      }
      searchabox.attach(
          config, searchBoxId, searchPlate, searchboxListener,
          (ImageLoader) imageLoaderProvider.get(), null, null,
          taskRunner, getSuggestionsAdapter(), getResultsAdapter());
    }
    return searchabox;
  }

  /**
   * Builds the searchbox's suggestion containers. The two phone groups share one config of 3 to 10
   * faded items. The discoverability container exists only when config flag 652 is on, and its
   * layout id is looked up by name, where getIdentifier yields 0 if the name is missing.
   */
  final SearchboxConfig createSearchboxConfig() {
    SuggestionContainerConfig webSuggestConfig = new SuggestionContainerConfig();
    webSuggestConfig.id = R.id.search_suggestions_web;
    webSuggestConfig.enterAnimation = SuggestionAnimation.GROW;
    webSuggestConfig.exitAnimation = SuggestionAnimation.GROW;
    webSuggestConfig.enabled = true;
    webSuggestConfig.showBackground = true;
    webSuggestConfig.topMarginRes = R.dimen.web_suggestion_list_top_margin;

    SuggestionContainerConfig summonsSuggestConfig = new SuggestionContainerConfig();
    summonsSuggestConfig.id = R.id.search_suggestions_summons;
    summonsSuggestConfig.enabled = true;
    summonsSuggestConfig.animateAppear = true;
    summonsSuggestConfig.animateDisappear = true;

    SuggestionContainerConfig phoneLauncherConfig = new SuggestionContainerConfig();
    phoneLauncherConfig.minItems = 3;
    phoneLauncherConfig.maxItems = 10;
    phoneLauncherConfig.enterAnimation = SuggestionAnimation.FADE;
    phoneLauncherConfig.exitAnimation = SuggestionAnimation.FADE;
    phoneLauncherConfig.animateAppear = true;
    phoneLauncherConfig.animateDisappear = true;

    SearchboxConfig config = new SearchboxConfig();
    config.setContainerConfig(SuggestionGroup.PRIMARY, webSuggestConfig);
    config.setContainerConfig(SuggestionGroup.SECONDARY, summonsSuggestConfig);
    config.setContainerConfig(SuggestionGroup.SEARCH_PHONE_ICING_GROUP_RANGE, phoneLauncherConfig);
    config.setContainerConfig(SuggestionGroup.SEARCH_PHONE_CONTENT_PROVIDER_GROUP_RANGE, phoneLauncherConfig);

    if (configFlagsProvider.get().getBoolean(652)) {
      SuggestionContainerConfig discoverabilitySuggestConfig = new SuggestionContainerConfig();
      discoverabilitySuggestConfig.id = context.getResources().getIdentifier("on_start_suggestions",
          "layout", context.getPackageName());
      discoverabilitySuggestConfig.collapsedItems = 0;
      discoverabilitySuggestConfig.enabled = true;
      discoverabilitySuggestConfig.showBackground = true;
      discoverabilitySuggestConfig.appearDuration = 80;
      discoverabilitySuggestConfig.fadeInDelay = 20;
      discoverabilitySuggestConfig.staggerDelay = 40;
      config.setContainerConfig(SuggestionGroup.DISCOVERABILITY, discoverabilitySuggestConfig);
    }

    SearchboxSuggestConfig suggestConfig = null;
    // With no saved searchbox state, the defaults above stand.
    if (savedSearchboxState != null) {
      suggestConfig = HashUtil.readProto(
          savedSearchboxState, "SearchboxSuggestConfig", SearchboxSuggestConfig.class);
    }

    if (suggestConfig != null) {
      config.flowBasedContainerLayoutEnabled = suggestConfig.flowBasedContainerLayoutEnabled;
      SuggestionContainerConfig primaryConfig = config.getContainerConfig(SuggestionGroup.PRIMARY);
      // A primary container in flow layout is limited to 4 columns.
      if (primaryConfig != SuggestionContainerConfig.NONE) {
        primaryConfig.flowLayout = suggestConfig.primaryFlowLayout;
        if (primaryConfig.flowLayout) {
          primaryConfig.maxColumns = 4;
        }
      }
      config.querybuilderIconId = suggestConfig.querybuilderIconId;
      config.querybuilderIconColor = suggestConfig.querybuilderIconColor;
      config.onboardingHeaderTextId = suggestConfig.onboardingHeaderTextId;
    }

    return config;
  }

  public final TypingStatsLogWriter getSuggestionsAdapter() {
    return (TypingStatsLogWriter) suggestionsProvider.get();
  }

  public final SessionTimingStats getResultsAdapter() {
    return (SessionTimingStats) resultsProvider.get();
  }

  public final LayoutInflater getLayoutInflater() {
    return host.getLayoutInflater();
  }

  final SearchSettings getConfigFlags() {
    return (SearchSettings) configProvider.get();
  }

  final SearchPlateHost getSearchPlate() {
    return host.getSearchPlate();
  }

  /**
   * Replaces whatever progress controller the plate had, including one the progress bar factory
   * callback installed: true installs the query-corrector controller and false the simple one.
   */
  final void updateProgressBar(boolean add) {
    SearchPlateHost searchPlate = getSearchPlate();
    CardFactoryHolder cardFactoryHolder = this.cardFactoryHolder;
    searchPlate.setProgressController(add
        ? new QueryCorrectorProgressController(cardFactoryHolder.context, false)
        : new SimpleProgressController(cardFactoryHolder.context));
  }

  /**
   * Sends message 5 unless destroyed. It then checks off the UI thread whether search is allowed
   * for this profile, and when it is not, shows a toast and finishes the activity. The event is
   * logged straight away, before the check completes.
   */
  final void checkRestrictedProfile() {
    if (!mDestroyed) {
      searchClient.sendMessage(5, null);
    }

    new NamedAsyncTask("Profile restriction lookup", taskRunner, 1, 0) {
      @Override
      protected final Object doInBackground(Object[] params) {
        return RestrictedProfileBroadcastReceiver.isSearchAllowed(context);
      }

      @Override
      protected final void onPostExecute(Object hasRestrictedProfiles) {
        if (!(Boolean) hasRestrictedProfiles) {
          Toast.makeText(context, R.string.google_search_disabled_toast, Toast.LENGTH_SHORT).show();
          getActivity().finish();
        }
      }
    }.execute(new Void[0]);

    EventLogger.logEvent(265);
  }

  public final void setLayoutHost(ViewGroup viewContainer) {
    SearchPlateBackgroundPresenter observer = queryBarController.backgroundPresenter;
    // The background presenter's layout and transition listeners are moved from the old container
    // to the new one. The old one is detached only when it differs, and a null argument detaches
    // without attaching.
    if (observer.suggestionLayout != viewContainer && observer.suggestionLayout != null) {
      observer.suggestionLayout.removeOnLayoutChangeListener(observer);
      LayoutTransition layoutTransition = observer.suggestionLayout.getLayoutTransition();
      if (layoutTransition != null) {
        layoutTransition.removeTransitionListener(observer);
      }
    }
    observer.suggestionLayout = viewContainer;
    if (observer.suggestionLayout != null) {
      observer.suggestionLayout.addOnLayoutChangeListener(observer);
      LayoutTransition layoutTransition = observer.suggestionLayout.getLayoutTransition();
      if (layoutTransition != null) {
        layoutTransition.addTransitionListener(observer);
      }
    }
  }

  /**
   * Convenience method to submit a suggestion as a query.
   */
  public final void submitSuggestion(int suggestionPosition) {
    Query query = queryState.currentQuery;
    Query newQuery;
    // Suggestion stats are attached only when the searchbox is attached. Otherwise the current
    // query is submitted without them.
    if (((SearchboxClientUi) searchboxProvider.get()).isAttached()) {
      newQuery = query.withSuggestionData(
          com.google.common.e.a.ce.toByteArray(((SearchboxClientUi) searchboxProvider.get())
              .getSuggestionStats(suggestionPosition)));
    } else {
      newQuery = query;
    }
    newQuery = newQuery.withSource(srpReferrer, srpSource);
    // The query is turned into a text query with a new commit and committed, and message 5 then
    // goes to the service.
    newQuery = newQuery.asTextQuery().withNewCommit();
    searchClient.commitQuery(newQuery);
    searchClient.sendMessage(5, null);
  }

  public final boolean hasDoodleImage() {
    // True only with a doodle whose medium image URL is non-empty, so doodle data without an image
    // counts as none.
    return doodleData != null && !TextUtils.isEmpty(doodleData.mediumImageUrl);
  }

  final void clearQueryState() {
    // The service session is cleared before the local query state.
    searchClient.clearSession(false);
    queryState.clearQuery();
  }

  public final IntentStarter getIntentStarter() {
    return host.getIntentStarter();
  }

  /**
   * Commits a fresh query that keeps the current query text and selection.
   */
  public final void resetQueryToDefault() {
    Query currentQuery = queryState.currentQuery;
    SearchServiceClient client = this.searchClient;
    Query emptyQuery = Query.EMPTY;
    CharSequence queryChars = currentQuery.getQueryChars();
    int selectionStart = currentQuery.getSelectionStart();
    int selectionEnd = currentQuery.getSelectionEnd();
    // Built from Query.EMPTY, so only the text, the selection and the SRP referrer and source
    // carry over, while the suggestion and app context are cleared.
    client.commitQuery(
        emptyQuery
            .buildUpon()
            .setMode(1)
            .setFlags(224L)
            .setQueryChars(queryChars)
            .setSelection(selectionStart, selectionEnd)
            .updateFlags(0L, 1024L)
            .setTriggerSource(0)
            .setSuggestion(null, 0, false)
            .setAppContext(null)
            .build()
            .withSource(srpReferrer, srpSource));
    EventLogger.logEvent(427);
  }

  public final boolean isKeyguardLocked2() {
    // The keyguard is consulted only when the window has this flag bit. Without it the result is
    // false even on a locked device.
    if (BitFlags.hasFlag(host.getWindow().getAttributes().flags, 1 << 22)) {
      KeyguardManager keyguardManager =
          (KeyguardManager) host.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
      return keyguardManager.isKeyguardLocked();
    }

    return false;
  }

  /**
   * Stores focus and forwards it to the service. The plate is synced only when gaining focus while
   * resumed and after it exists, and message 2 carries the focus unless isKeyguardLocked2 is true.
   */
  public final void onWindowFocusChanged(boolean windowFocused) {
    this.windowFocused = windowFocused;
    searchClient.setWindowFocused(windowFocused);
    if (windowFocused && resumed && queryBarController != null) {
      queryBarController.syncWithModel(this.windowFocused, false, currentMode, viewFlags.visible);
    }

    if (!isKeyguardLocked2()) {
      Bundle args = new Bundle();
      args.putBoolean("WindowFocus", windowFocused);
      searchClient.sendMessage(2, args);
    }
  }

  /**
   * Returns the current main content view.
   */
  public final ScrollableContentView getCurrentView() {
    return host.getMainContentView();
  }

  /**
   * Returns whether the back key was handled, and nothing is handled before the service connects.
   * In RESULTS_ACTIONS both key-down and key-up are consumed, but message 4 is sent only on
   * key-up.
   */
  public final boolean handleBackKey(int action, boolean isSystemKey) {
    if (!serviceConnected) {
      return false;
    }

    if (currentMode == SearchViewState.RESULTS_ACTIONS) {
      if (action == KeyEvent.ACTION_UP) {
        searchClient.sendMessage(4, Bundle.EMPTY);
      }
      return true;
    }

    ExpirableCardBase viewFlags = this.viewFlags;
    SearchViewState currentMode = this.currentMode;

    Query query = queryState.committedQuery;
    queryState.resetErrorState();
    // Every mode except the two voice modes returns here, consuming the key and leaving edit mode
    // if the query was being edited.
    boolean queryBasedLogicalMode = currentMode != SearchViewState.VOICESEARCH
        && currentMode != SearchViewState.RESULTS_VOICESEARCH
        && currentMode != SearchViewState.RESULTS_ACTIONS;
    if (queryBasedLogicalMode) {
      SearchState queryState = this.queryState;
      if (queryState.isEditing()) {
        queryState.stopEditing();
        queryState.notifyChanged();
      }
      return true;
    }

    boolean isSummons = this.currentMode == SearchViewState.SUMMONS;
    if (isSummons) {
      queryBarController.dismissPlate();
      return true;
    }

    // In the voice modes, a system back key is consumed when the committed query has history, and
    // navigation happens only on key-up. Anything else is left to the caller.
    if (queryState.committedQuery.canGoBack() && isSystemKey) {
      if (action == KeyEvent.ACTION_UP) {
        queryState.navigateBack();
      }
      return true;
    }

    return false;
  }

  /**
   * An inactive client handles nothing. While onboarding is shown, back dismisses it, and
   * otherwise the service goes back.
   */
  public final boolean goBack() {
    if (!searchClient.isActive()) {
      return false;
    } else if (voiceOnboardingPresenterRef != null) {
      voiceOnboardingListener.onDismiss();
    } else {
      searchClient.goBack();
    }
    return true;
  }

  /**
   * The logged event, the intent source and the fade length depend on whether the logo or the G
   * was tapped: 100 ms for the logo and 200 ms otherwise. The activity starts only once the
   * content has faded out.
   */
  final void startSearchActivity(boolean nowLogo) {
    EventLogger.logEvent(nowLogo ? 517 : 516);
    final Intent intent = IntentFactory.createLauncherIntent(
        getActivity(),
        nowLogo ? "and/gsa/srp/logo" : "and/gsa/srp/superg");
    intent
        .setClassName(host.getActivity(), "com.google.android.googlequicksearchbox.SearchActivity")
        .putExtra("header-animation", host.getHeaderAnimation())
        .putExtra("has-doodle", hasDoodleImage());
    host.getMainContentView().animate()
        .alpha(0.0F)
        .setDuration(nowLogo ? 100L : 200L)
        .withEndAction(new Runnable() {
          @Override
          public void run() {
            getIntentStarter().startActivity(intent);
          }
        });
  }

  /**
   * Gives the feedback category used by startFeedback. Disabled search gives "disabled_serp".
   * RESULTS and RESULTS_SUGGEST give the selected corpus's feedback category, or "now_serp_web"
   * when there is no corpus or category. Every other mode gives "now_cards".
   */
  public final String getSerpName() {
    if (!((SearchEnablement) searchConfigProvider.get()).isSearchEnabled()) {
      return "disabled_serp";
    }
    switch (currentMode) {
      case RESULTS:
      case RESULTS_SUGGEST:
        CorpusSelectorPresenter corpusSelectorPresenter = contentController;
        Corpus corpus = corpusSelectorPresenter.corpusSource.getCorpus(corpusSelectorPresenter.corpusName);
        return corpus != null ? corpus.feedbackCategory != null
            ? corpus.feedbackCategory : "now_serp_web" : "now_serp_web";
      default:
        return "now_cards";
    }
  }

  public final void setQueryText(CharSequence text, int caretLocation) {
    Query currentQuery = queryState.currentQuery;
    // The caret is collapsed at caretLocation. For example, "abc" with 3 places it after the c.
    Query newQuery = currentQuery.withQueryCharsAndSelection(text, caretLocation, caretLocation);
    queryState.updateQuery(newQuery);
  }

  @Override
  public final void onStateChanged(StateEvent change) {
    if (mDestroyed) {
      return;
    }

    // The host is told of every change that lacks bit 16, even when the client is not active.
    if (!change.hasAnyFlag(16)) {
      host.onStateUpdate();
    }

    if (searchClient == null) {
      Logger2.warning("VelvetPresenter", "State changed before onCreate().");
      return;
    }

    if (!searchClient.isActive()) {
      Logger2.info("VelvetPresenter", "Still observing while not the active client");
      return;
    }

    // Query and UI changes make the presenter recompute the suggest mode, the plate's query, the
    // corpus bar and the logical mode.
    if (change.hasAnyFlag(1)
        || change.hasAnyFlag(4)
        || change.hasAnyFlag(8192)
        || change.hasAnyFlag(2)) {
      SearchState changedQueryState = (SearchState) change.owner.get(SearchState.class);
      SearchboxState suggestionsState = (SearchboxState) change.owner.get(SearchboxState.class);
      boolean backgroundSuggestionsDiscarded = suggestionsState.backgroundSuggestionsDiscarded;
      // The discarded flag is cleared on read, so each discard is seen only once.
      suggestionsState.backgroundSuggestionsDiscarded = false;
      if (backgroundSuggestionsDiscarded) {
        Query discardedQuery = suggestionsState.suggestionsQuery;
      }
      host.applySuggestMode(
          getRequiredSuggestMode((UiState) change.owner.get(UiState.class)), false, true);

      // The plate shows the current query unless config flag 761 is on, the search state has an
      // error and the query is not being edited. In that case it shows an empty query.
      if (!configFlagsProvider.get().getBoolean(761)
          || !((SearchState) change.owner.get(SearchState.class)).hasError()
          || changedQueryState.isEditing()) {
        queryBarController.setQuery(changedQueryState.currentQuery);
      } else {
        queryBarController.setQuery(Query.EMPTY);
      }
      updateMainContent();

      StateEventBus svrState = change.owner;
      SearchState currentQueryState = (SearchState) svrState.get(SearchState.class);
      SearchState serverError = (SearchState) svrState.get(SearchState.class);
      UiState opaOptions = (UiState) svrState.get(UiState.class);

      SearchViewState newLogicalMode;
      Query query = ((SearchState) svrState.get(SearchState.class)).committedQuery;
      boolean queryCommitted = query.isCommitted();

      // Modes are chosen in order of precedence. Editing a query that is not an empty suggest
      // query gives VOICE_CORRECTION, SUMMONS or RESULTS_SUGGEST. Next come exit queries (NONE)
      // and summons queries. An uncommitted voice query that is empty or restarting, without an
      // active UI state or actions, gives VOICESEARCH. A sound search without an error gives
      // SOUND_SEARCH. For example, a committed text query with no actions that the recognizer
      // doesn't own gives RESULTS.
      if (currentQueryState.isEditing() && !query.isEmptySuggestQuery()) {
        if (QueryCorrectorUtil.shouldCorrect(currentQueryState.currentQuery,
            QueryCorrectorUtil.isEnabled(configFlagsProvider.get(), getAccessibilityManager()))) {
          newLogicalMode = SearchViewState.VOICE_CORRECTION;
        } else if (currentQueryState.currentQuery.isSummonsQuery()) {
          newLogicalMode = SearchViewState.SUMMONS;
        } else {
          newLogicalMode = SearchViewState.RESULTS_SUGGEST;
        }
      } else if (query.isExitQuery()) {
        newLogicalMode = SearchViewState.NONE;
      } else if (query.isSummonsQuery()) {
        newLogicalMode = SearchViewState.SUMMONS;
      } else if (query.isVoiceSearch() && !queryCommitted
          && (query.getQueryChars().toString().isEmpty() || query.isVoiceRestart())
          && !opaOptions.isActive() && !opaOptions.hasActions()) {
        // Empty immediate requests for voice go back to the voice search UI.
        newLogicalMode = SearchViewState.VOICESEARCH;
      } else if ((!query.isSoundSearch() && !query.isSoundSearchRetry())
          || serverError.isErrorFor(query)) {
        if (((RecognitionState) svrState.get(RecognitionState.class))
            .isRecognitionQuery(query)) {
          newLogicalMode = SearchViewState.RESULTS_VOICESEARCH;
        } else if (!query.isActionsSuppressed()
                   && (opaOptions.hasActions()
                       || (!serverError.isRetryable()
                           && currentMode == SearchViewState.RESULTS_ACTIONS))) {
          newLogicalMode = SearchViewState.RESULTS_ACTIONS;
        } else if (queryCommitted) {
          newLogicalMode = SearchViewState.RESULTS;
        } else if (query.isVoiceSearch()
                   && query.getQueryChars().toString().isEmpty()
                   && opaOptions.isActive()
                   && !query.isVoiceRecognized()) {
          newLogicalMode = SearchViewState.RESULTS_VOICESEARCH;
        } else if (currentMode == SearchViewState.RESULTS_VOICESEARCH
                   && (!serverError.isErrorFor(query) || !serverError.isRecovered())) {
          newLogicalMode = SearchViewState.RESULTS_VOICESEARCH;
        } else {
          newLogicalMode = SearchViewState.RESULTS;
        }

      } else {
        newLogicalMode = SearchViewState.SOUND_SEARCH;
      }

      // The entry point is taken only when the change reaches RESULTS with bit 1 set.
      if (newLogicalMode == SearchViewState.RESULTS
          && change.hasAnyFlag(1)) {
        host.setEntryPoint(queryState.committedQuery.entryPoint);
      }

      // A new mode updates the suggest mode and replaces any queued change. The change is posted
      // only when the mode differs from currentMode and the screen is resumed, and otherwise it
      // waits in pendingMode. With the mode unchanged and settled, only the presenters are
      // refreshed.
      if (newLogicalMode != null && newLogicalMode != pendingMode) {
        setSuggestMode(getSuggestVariant(newLogicalMode, suggestVariant));

        ThreadChecks.assertUiThread();
        Preconditions.checkNotNull(newLogicalMode);
        cancelModeChange();
        pendingMode = newLogicalMode;
        if (newLogicalMode != currentMode && resumed) {
          Preconditions.checkState(!mDestroyed);
          taskRunner.runUiTask(changeModeTask);
        }
      } else if (currentMode == pendingMode) {
        refreshPresenters();
      }
    }

    // The plate is synced for any of these change bits, but only while the window has focus.
    if ((change.hasAnyFlag(1)
        || change.hasAnyFlag(4)
        || change.hasAnyFlag(8)
        || change.hasAnyFlag(16)
        || change.hasAnyFlag(32)
        || change.hasAnyFlag(128))
        && windowFocused) {
      queryBarController.syncWithModel(windowFocused, false, currentMode, viewFlags.visible);
    }

    UiState opaOptions = (UiState) change.owner.get(UiState.class);
    // UI-state changes (bit 4) run each pending host action whose bit flags.change reports for an
    // active UI state.
    if (change.hasAnyFlag(4)) {
      if (opaOptions.isActive() && opaOptions.flags.change(4096L, 0L)) {
        host.applyPendingReset();
      }

      if (opaOptions.isActive() && opaOptions.flags.change(512L, 0L)) {
        host.applyPendingReveal();
      }

      int[] attributions;
      if (opaOptions.flags.change(4L, 0L)) {
        Preconditions.checkNotNull(opaOptions.sectionOffsets);
        if (opaOptions.updateQuery(opaOptions.query)
            && !opaOptions.flags.contains(32L)
            && opaOptions.flags.change(0L, 64L)) {
          opaOptions.notifyChanged();
        }
        attributions = opaOptions.sectionOffsets;
      } else {
        attributions = null;
      }

      // Section offsets become corpus priorities: the offset at index i gets priority i+1, so [7,
      // 3] maps 7→1 and 3→2 and then refreshes. An empty array drops the priorities without a
      // refresh.
      if (attributions != null) {
        CorpusSelectorPresenter cardController = contentController;
        if (attributions != null && attributions.length != 0) {
          if (cardController.corpusPriorities == null) {
            cardController.corpusPriorities = new SparseIntArray(attributions.length);
          }
          cardController.corpusPriorities.clear();
          for (int i = 0; i < attributions.length; i++) {
            cardController.corpusPriorities.put(attributions[i], i + 1);
          }
          cardController.refresh();
        } else {
          cardController.corpusPriorities = null;
        }
      }

      if (opaOptions.flags.change(16L, 0L) && opaOptions.updateQuery(opaOptions.query)) {
        opaOptions.notifyChanged();
      }

      // The corpus selector collapses while the UI state is compact.
      boolean compact = opaOptions.isCompact();
      contentController.setExpanded(!compact);

      updateLayoutState(false, opaOptions);

      if (opaOptions.isActive() && opaOptions.flags.change(131072L, 0L)) {
        host.fixedUiScrollTo(opaOptions.scrollX, opaOptions.scrollY);
      }

      // The status bar transition follows the pending mode rather than the applied one, along with
      // the header visibility and whether a doodle image exists.
      if (logoHeaderEnabled && logoTransition != null) {
        logoTransition.onPlateStateChanged(pendingMode, opaOptions.isHeaderVisible(),
            true, hasDoodleImage());
      }
    }
  }

  /**
   * Gives 1 for RESULTS_SUGGEST and 2 for SUMMONS. For the voice modes, when flag 652 is on
   * together with any of 314, 906 or 611, it gives 5 if currentVariant is 9 and 4 otherwise, so
   * the -1 set by a new intent gives 4. Anything else gives 0.
   */
  protected final int getSuggestVariant(SearchViewState logicalMode, int currentVariant) {
    if (logicalMode == SearchViewState.RESULTS_SUGGEST) {
      return 1;
    }

    if (logicalMode == SearchViewState.SUMMONS) {
      return 2;
    }

    if (configFlagsProvider.get().getBoolean(652)
        && (configFlagsProvider.get().getBoolean(314)
            || configFlagsProvider.get().getBoolean(906)
            || configFlagsProvider.get().getBoolean(611))
        && (logicalMode == SearchViewState.RESULTS_VOICESEARCH
            || logicalMode == SearchViewState.VOICESEARCH)) {
      return currentVariant == 9 ? 5 : 4;
    }

    return 0;
  }

  /**
   * The new mode is stored even while the searchbox is detached. For an attached searchbox, a
   * change it accepts clears its suggestions and, for any mode but 0, refreshes them. A non-zero
   * mode outside NONE also reports the searchbox as shown.
   */
  final void setSuggestMode(int newMode) {
    if (newMode != suggestMode) {
      suggestMode = newMode;

      SearchboxClientUi suggestList = (SearchboxClientUi) this.searchboxProvider.get();
      if (suggestList.isAttached()) {
        if (suggestList.setSuggestMode(suggestMode)) {
          suggestList.clearSuggestions();
          if (suggestMode != 0) {
            suggestList.refreshResponse();
          }
        }

        if (newMode != 0 && currentMode != SearchViewState.NONE) {
          suggestList.onSearchboxShown();
        }
      }
    }
  }

  private final void updateLayoutState(boolean sizeChanged, UiState opaOptions) {
    ExpirableCardBase viewFlags = this.viewFlags;
    SearchViewState logicalMode = this.currentMode;

    // UI state 3 is kept while the UI state is frozen and for the overlay and voice modes. RESULTS
    // gives 4 unless a dual effect is active or the primary effect is 3, and any other mode, such
    // as NONE, SUMMONS or SOUND_SEARCH, gives 0.
    int newUiState = 3;
    if (!opaOptions.isFrozen()) {
      switch (logicalMode) {
        case RESULTS:
          if (!opaOptions.isDualEffectActive()
              && opaOptions.getPrimaryEffect() != 3) {
            newUiState = 4;
          }
          break;

        case RESULTS_ACTIONS:
        case RESULTS_SUGGEST:
        case RESULTS_VOICESEARCH:
        case VOICE_CORRECTION:
        case VOICESEARCH:
          break;

        default:
          newUiState = 0;
          break;
      }
    }
    host.setUiState(newUiState, sizeChanged);

    if (currentMode.isResults()
        && opaOptions.isActive() && opaOptions.flags.change(8192L, 0L)) {
      host.applyPendingResultsUpdate();
    }

    // A pending collapse applies only to states 0 and 4, and bit 32 must be clear then or
    // checkState throws.
    if (newUiState == 0 || newUiState == 4) {
      if (opaOptions.isActive() && opaOptions.flags.change(64L, 0L)) {
        Preconditions.checkState(!opaOptions.flags.contains(32L));
        host.applyPendingCollapse();
      }
    }
  }

  private final int getRequiredSuggestMode(UiState opaOptions) {
    ExpirableCardBase viewFlags = this.viewFlags;
    SearchViewState logicalMode = this.currentMode;

    // Only RESULTS uses this: a results mode whose secondary effect is 3 gets suggest mode 3
    // instead of 1.
    boolean suggestionsInactive = currentMode.isResults()
        && opaOptions.secondaryEffect == 3;
    int newSuggestMode;
    switch (logicalMode) {
      case RESULTS:
        newSuggestMode = suggestionsInactive ? 3 : 1;
        break;
      case VOICESEARCH:
        newSuggestMode = 2;
        break;
      case RESULTS_ACTIONS:
      case RESULTS_SUGGEST:
      case VOICE_CORRECTION:
      case RESULTS_VOICESEARCH:
        newSuggestMode = 1;
        break;
      default:
        newSuggestMode = 0;
        break;
    }

    return newSuggestMode;
  }

  /**
   * The source defaults to "and/gsa/srp" and is replaced by the query's own source. The referrer
   * is overwritten only when the query has one, so an earlier referrer survives otherwise. A
   * restored instance drops the intent, since restoring the saved state replaces it.
   */
  public final void handleIntent(Intent intent, Bundle savedInstanceState) {
    mSavedInstanceState = savedInstanceState;
    host.prepareForIntent();
    if (intent != null) {
      String source = IntentFactory.getSource(intent, "and/gsa/srp");
      Query query = IntentFactory.getQuery(intent);
      if (query != null) {
        if (query.referrer != null) {
          this.srpReferrer = query.referrer;
        }
        if (query.source != null) {
          source = query.source;
        }
      }
      this.srpSource = source;
      this.disableLogoTransition = intent.getBooleanExtra("disable_logo_header_transition", false);
    }

    this.restoredFromInstance = mSavedInstanceState != null;
    this.pendingIntent = restoredFromInstance ? null : intent;
  }

  /**
   * Set up our presenters based on the intent we've been provided.
   */
  public final void setupFromIntent2(boolean setup) {
    if (state == null) {
      // Can't do anything until the service is up.
      return;
    }
    // Runs when resumed, or when asked to set up after the screen has started. A saved instance
    // wins over a pending intent, and with neither the service simply resumes.
    if (resumed
        || (setup && mStarted)) {
      if (mSavedInstanceState != null) {
        searchClient.restoreState(mSavedInstanceState, getPresenterStartFlags());
        mSavedInstanceState = null;
      } else if (pendingIntent != null) {
        Intent handledIntent = pendingIntent;

        Logger2.debug("VelvetPresenter", "setupFromIntent(%s)", handledIntent);

        // A new intent starts from scratch: any queued mode change is dropped, both modes go back
        // to NONE, the suggest mode and variant are reset and the saved presenter states are
        // discarded.
        cancelModeChange();
        pendingMode = SearchViewState.NONE;
        currentMode = SearchViewState.NONE;

        suggestMode = 0;
        suggestVariant = -1;
        frontPresenterStates.clear();
        backPresenterStates.clear();

        // If they gave us a full data URI, extract the relevant part as the query and commit it.
        if (handledIntent.getExtras() == null
            && handledIntent.getData() != null) {
          Uri data = handledIntent.getData();
          String query =
              TextUtils.equals(data.getScheme(), "search")
                      && !TextUtils.isEmpty(data.getAuthority())
              ? data.getAuthority() : null;
          if (query != null) {
            handledIntent.putExtra("velvet-query", Query.EMPTY
                .withQueryChars(query));
            handledIntent.putExtra("commit-query", true);
          }
        }

        Intent toPropagate;
        // A nested handover intent is started first and removed from the extras, so it is not
        // started again.
        if (handledIntent != null
            && handledIntent.getExtras() != null
            && handledIntent.getExtras().containsKey("KEY_HANDOVER_THROUGH_VELVET")) {
          toPropagate = (Intent) handledIntent.getExtras().getParcelable(
              "KEY_HANDOVER_THROUGH_VELVET");
          handledIntent.removeExtra("KEY_HANDOVER_THROUGH_VELVET");
        } else {
          toPropagate = null;
        }
        if (toPropagate != null) {
          getIntentStarter().startActivity(toPropagate);
        }

        Query parsedQuery = IntentFactory.getQuery(handledIntent);

        // Extras must carry session state for resuming handover.
        Bundle resumeState = HandoverUtil.getSessionState(context, handledIntent);
        if (HandoverUtil.hasHandoverId(handledIntent) && resumeState == null) {
          Logger2.warning("VelvetPresenter", "Trying to start service with a handover id,"
              + " but no session state bundle");
        }

        // A handover with its session state resumes that session and must carry no query of its
        // own.
        if (HandoverUtil.hasHandoverId(handledIntent) && resumeState != null) {
          Preconditions.checkState(parsedQuery == null);
          Logger2.debug("VelvetPresenter", "Resuming with current state.", new Object[0]);
          resumeState.putLong("HandoverId",
              handledIntent.getLongExtra("handover-session-id", 0L));
          searchClient.restoreState(resumeState, getPresenterStartFlags());
        } else {
          if (parsedQuery != null) {
            // With commit-query set, the query is committed with the default SRP source if it
            // lacks a source or referrer. Without it, an empty commit resets the session and the
            // parsed query is only placed in the box, uncommitted.
            if (handledIntent.getBooleanExtra("commit-query", false)) {
              // If this is an executable URI without a SRP source, set one.
              Query newQuery = parsedQuery;
              if (newQuery.source == null
                  || newQuery.referrer == null) {
                newQuery = parsedQuery.withSource(clientConfig.defaultReferrer, "and/gsa");
              }
              // However, if its got a SRP source, use it as-is.
              searchClient.commitQuery(newQuery);
            } else {
              searchClient.commitQuery(Query.EMPTY.asCommit()
                  .withSource(clientConfig.defaultReferrer, "and/gsa"));
              searchClient.resetQueryState();
              searchClient.setUncommittedQuery(parsedQuery);
            }
          }
          searchClient.start(handledIntent.getExtras(), getPresenterStartFlags());
          if (!handledIntent.getBooleanExtra("keepDiscourseContext", false)) {
            ((DiscourseContextHelper) discourseProvider.get()).clear();
          }
          // The presenters are torn down after the new session starts, and they are rebuilt with
          // empty state, since the maps were cleared above.
          resetPresenters();
        }
        // Clearing the intent makes later calls resume the session instead of starting it again.
        pendingIntent = null;
      } else {
        searchClient.resume(getPresenterStartFlags());
      }
    }
  }

  private final int getPresenterStartFlags() {
    // Returns 1 only when not starting or finishing, with no pending intent and no restore after a
    // configuration change, and 0 otherwise. Calls in setupFromIntent2's new-intent branch run
    // before pendingIntent is cleared, so they always pass 0.
    return (!starting
            && !finishing
            && pendingIntent == null
            && (mSavedInstanceState == null
                || !mSavedInstanceState.getBoolean(
                    "velvet:velvet_presenter:changing_config")))
               ? 1 : 0;
  }

  public final boolean isChangingConfigurations() {
    return host.isChangingConfigurations();
  }

  @Override
  public final void setSize(int headerHeight, int footerHeight) {
    int newScrollTop = 0;
    View topView = host.getHeaderView();
    if (topView != null) {
      ScrollingLayoutParams params = (ScrollingLayoutParams) topView.getLayoutParams();
      if (params != null) {
        // The header's scroll offset is its top minus its anchor's offset, floored at 0, and 0
        // without an anchor. For example, top 120 and offset 40 give 80, while top 10 and offset
        // 40 give 0.
        newScrollTop = params.anchor != null
            ? Math.max(0, params.top - params.anchor.offset) : 0;
      }
    }

    // Message 3 goes to the service only when the offset or a padding actually changed.
    if (newScrollTop != this.scrollTop
        || headerHeight != this.headerPadding
        || footerHeight != this.footerPadding) {
      this.scrollTop = newScrollTop;
      this.headerPadding = headerHeight;
      this.footerPadding = footerHeight;

      Bundle args = new Bundle();
      args.putInt("scrollTop", scrollTop);
      args.putInt("headerPadding", headerPadding);
      args.putInt("footerPadding", footerPadding);
      searchClient.sendMessage(3, args);
    }
  }

  @Override
  public String getLabel() {
    return "VelvetPresenter";
  }

  @Override
  public void dump(Dumper dm) {
    // Modes and lifecycle flags are dumped as sensitive values, and only the suggest mode as
    // non-sensitive.
    dm.dumpTitle("VelvetPresenter");
    dm.forKey("current mode")
        .dumpValue(Redactable.sensitive(currentMode));
    dm.forKey("pending mode")
        .dumpValue(Redactable.sensitive(pendingMode));
    dm.forKey("suggest mode")
        .dumpValue(Redactable.nonSensitive(Integer.valueOf(suggestMode)));
    dm.forKey("started")
        .dumpValue(Redactable.sensitive(Boolean.valueOf(mStarted)));
    dm.forKey("resumed")
        .dumpValue(Redactable.sensitive(Boolean.valueOf(resumed)));
    dm.forKey("focused")
        .dumpValue(Redactable.sensitive(Boolean.valueOf(windowFocused)));
    dm.forKey("restored instance")
        .dumpValue(Redactable.sensitive(Boolean.valueOf(restoredFromInstance)));
    dm.dumpChild(searchClient);
  }

  public final void sendClientMessage(int messageType, Bundle data) {
    searchClient.sendMessage(messageType, data);
  }

  @Override
  public final long getRequiredFlags() {
    return 562949953421311L;
  }

  final void startFeedback(boolean takeScreenshot, int errorId, int prodId) {
    // The category and fallback URI both come from getSerpName. The help entry in the drawer
    // passes product id 1, and feedback passes 0.
    Uri fallbackFeedbackUri = FeedbackUris.getFallbackUri(context, getSerpName());
    FeedbackDataBuilder builder = FeedbackDataBuilder.create();
    builder.category = getSerpName();
    builder.accountName = ((GaiaAccountHelper) gaiaProvider.get()).getAccountName();
    builder = builder.setFallbackUri(fallbackFeedbackUri);
    builder.searchDomain = ((SearchEnablement) searchConfigProvider.get()).getSearchDomain();
    builder.entryPointStringId = errorId;
    builder = builder.setTakeScreenshot(takeScreenshot);
    // Debug data is added only when SearchIntents.isDogfood is true, and the screenshot is of the
    // drawer layout's content view.
    if (SearchIntents.isDogfood(context, true)) {
      SidekickFeedback.addDebugData(builder);
    }
    if (takeScreenshot) {
      builder.setViewToScreenshot(host.getDrawerLayout().getContentView());
    }

    FeedbackHelper helper = new FeedbackHelper(getActivity(), (ExtraDexRegistry)
        feedbackConfigProvider
            .get(), taskRunner, logger);
    helper.startActivityAsync(builder, prodId);
  }

  public final void setVisibleToUser(boolean visible) {
    presenterFlags.enabled = visible;
  }

  // - What the screen and the plate read besides the above.

  /** The client id and the client config's name under which the screen talks to the service. */
  public String searchClientId;
  public String clientConfigName;

  /** Where voice searches started from the plate's mic come from, for their entry point. */
  public int voiceEntrySource;
  public int voiceEntryType;

  /** Listens to the network while the screen lives; dropped on destroy. */
  public NavigationListener networkListener;

  /** Reports the errors the presenter runs into. */
  public final Lazy<com.google.android.apps.gsa.shared.logger.ErrorReporter> errorReporter =
      new Lazy<com.google.android.apps.gsa.shared.logger.ErrorReporter>() {
        @Override
        public com.google.android.apps.gsa.shared.logger.ErrorReporter get() {
          return com.google.android.apps.gsa.shared.logger.ErrorReporter.getInstance();
        }
      };

  /** What the presenter keeps for the screen's lifecycle: whether resumes record launches. */
  public final PresenterState presenterState = new PresenterState();

  public static final class PresenterState {
    /** Each resume of the screen counts as a launch for the background task scheduler. */
    public boolean launchPending = true;
  }

  /** The scrolled content under the header, as the presenters scroll and follow it. */
  public final com.google.android.apps.gsa.shared.ui.ScreenView getHeaderView() {
    return host.getScrollContainer();
  }

  /** The results' scroll container, as the action cards scroll it. */
  @Override
  public final com.google.android.apps.gsa.shared.ui.ScrollLayout getScrollView() {
    // A new wrapper is created on each call around the host's scroll container.
    return new com.google.android.apps.gsa.shared.ui.ScrollLayout(host.getScrollContainer());
  }

  /** The status bar takes the results' tint only with the logo header, from API 21. */
  public final boolean isStatusBarTintable() {
    return logoHeaderEnabled && android.os.Build.VERSION.SDK_INT >= 21;
  }

  /** Starts a voice search that corrects the selected part of the current query. */
  public final void startVoiceCorrection() {
    Query query = queryState.currentQuery;
    // voiceEntrySource and voiceEntryType are read at each call, and the query is started through
    // startQuery rather than committed.
    searchClient.startQuery(query.asVoiceSearch()
        .buildUpon()
        .updateFlags(0L, Query.FLAG_DICTATION)
        .build()
        .withEntryPoint(voiceEntrySource, voiceEntryType));
  }

  /** Where the presenters' intents are started, with their results handed back. */
  public final com.google.android.apps.gsa.shared.util.intent.IntentDispatcher getIntentLauncher() {
    return host.getIntentLauncher();
  }
}
