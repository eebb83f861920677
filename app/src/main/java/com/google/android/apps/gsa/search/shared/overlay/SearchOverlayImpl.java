/*
 * Drives a search overlay by wiring a search plate view, a suggestion grid, a scrim and an
 * optional vertical search bar to a search service client and a searchbox UI, and by turning
 * lifecycle callbacks and user actions into service calls. Entry points such as showQuery,
 * onQueryCommitted, onSearchShown and startVoiceSearch set the source, change the plate mode
 * through the mode controller, push the query to the plate, commit it to the service and then mark
 * the search started. Flags such as searchStarted, hotwordRequested and startingNewActivity, plus
 * the doodle future, feed updateServiceConnection, which connects or disconnects the service after
 * each change. Hosts forward onPostCreate, onStart, onResume, onPause and onDestroy, and state is
 * saved and restored through string-keyed Bundle entries.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.gsa.search.shared.format.QueryFormatter;
import com.google.android.apps.gsa.search.shared.icon.AppIconLoader;
import com.google.android.apps.gsa.search.shared.icon.CachingImageLoader;
import com.google.android.apps.gsa.search.shared.icon.ResizingIconLoader;
import com.google.android.apps.gsa.search.shared.icon.UriIconLoader;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.ui.ReverseDrawRestrictedLayout;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SearchboxClientUi;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SessionTimingStats;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.TypingStatsLogWriter;
import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.SearchboxUi;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerConfig;
import com.google.android.apps.gsa.searchplate.OverlaySearchPlate;
import com.google.android.apps.gsa.searchplate.PlateStateListener;
import com.google.android.apps.gsa.searchplate.PlateTransitionAnimator;
import com.google.android.apps.gsa.searchplate.ScrimDrawable;
import com.google.android.apps.gsa.searchplate.SearchPlate;
import com.google.android.apps.gsa.searchplate.LayoutTransitionHelper;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.shared.feature.FeatureLoader;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.search.doodle.DoodleData;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionGroup;
import com.google.android.apps.gsa.shared.searchbox.config.SearchboxSuggestConfig;
import com.google.android.apps.gsa.shared.ui.SizingMode;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.ui.TimingTracker;
import com.google.android.apps.gsa.shared.ui.UiDexes;
import com.google.android.apps.gsa.shared.ui.UiTimingTracker;
import com.google.android.apps.gsa.shared.util.BackgroundImageLoader;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.CompositeImageLoader;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.ImageSource;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.UiThreadImageLoader;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.data.DataServices;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import dagger.Lazy;

/**
 * Serves both the overlay contract and the search-starting entry points. The query entry points
 * return early once mDestroyed or startingNewActivity is set, so those calls are dropped after
 * onDestroy or while a launched activity is starting.
 */
public class SearchOverlayImpl implements SearchOverlay, SearchStarter {
  /**
   * Of these constants only SEARCH_OVERLAY_ID is read in this class. The plate, the suggestions
   * container and the scrim color are taken from SearchOverlayParams instead.
   */
  public static final int SEARCH_OVERLAY_LAYOUT = R.layout.search_overlay;
  public static final int SEARCH_PLATE_ID = R.id.search_plate;
  public static final int SEARCH_SUGGESTIONS_CONTAINER_ID = R.id.search_suggestions_container;
  public static final int SEARCH_OVERLAY_ID = R.id.search_overlay;
  public static final int SEARCH_SCRIM_COLOR = R.color.search_scrim;
  private static final String TAG = "SearchOverlay";
  /**
   * Updated by onWindowFocusChanged. While it is false, showKeyboard records the request instead
   * of focusing the plate.
   */
  private boolean windowFocused;
  SearchboxUi searchboxUi;
  String source;
  Bundle suggestConfig;
  /**
   * Set when the overlay is hidden without keeping a text search. The next onResume then runs
   * clear(), and clear() resets it.
   */
  private boolean pendingClear;
  /**
   * Normally changed through setSearchStarted so that the connection is re-evaluated, but
   * onRestoreInstanceState writes it directly without that step.
   */
  public boolean searchStarted;
  /**
   * Set when launchPendingIntents succeeds. While it is true, the query entry points return early
   * and updateServiceConnection disconnects unless alwaysConnected is set. Both onResume and
   * clear() reset it.
   */
  boolean startingNewActivity;
  /**
   * Set together with startingNewActivity. The next onResume without pending intents starts a
   * fresh session instead of resuming one, unless keepOnResume is set.
   */
  boolean pendingRestart;
  /**
   * Posted by onStart only when autoConnect is false, and cancelled and cleared in onDestroy.
   */
  UiRunnable idleTask;
  /**
   * Counts as pending work, so while it is true the service stays connected.
   */
  private boolean hotwordRequested;
  /**
   * Counts as pending work. onQueryCommitted turns it off and tells the service.
   */
  private boolean hotwordActive;
  private double progressAmount;
  /**
   * When true, onSearchShown leaves the plate mode unchanged.
   */
  boolean suggestionsLocked;
  /**
   * Set by showScrim. Once set, commitQuery strips annotations and extras from every query it
   * sends.
   */
  public boolean plainQuery;
  /**
   * Last value passed to setRecognizing. It limits listener notifications to real changes, and
   * clear() reads it to decide whether to animate.
   */
  private boolean voiceActive;
  private final java.util.List<com.google.android.apps.gsa.shared.ui.SearchTransitionListener> transitionListeners = new java.util.ArrayList<>();

  /**
   * Skips a listener that is already registered, so no listener is notified twice. Passing first
   * puts it at the head of the list, so it hears transitions before earlier listeners.
   */
  @Override
  public final void addListener(com.google.android.apps.gsa.shared.ui.SearchTransitionListener listener, boolean first) {
    if (!transitionListeners.contains(listener)) {
      if (first) {
        transitionListeners.add(0, listener);
      } else {
        transitionListeners.add(listener);
      }
    }
  }
  /**
   * Launched and then dropped by launchPendingIntents. onResume touches the session only when this
   * is null, and onPause(false) discards it.
   */
  Intent[] pendingIntents;
  SearchOverlayListener overlayListener;
  /**
   * Set through setCallbacks, which hands the same object to the searchbox as its overlay
   * controller.
   */
  public VoiceOverlayLogger callbacks;
  /**
   * A keyboard request made without window focus. onWindowFocusChanged replays it; showKeyboard
   * clears it.
   */
  boolean pendingShowKeyboard;
  /**
   * The clearText argument held for the deferred request. Repeated requests OR into it, so one
   * true stays until the replay resets it.
   */
  boolean pendingKeyboardFlag;
  /**
   * Set first thing in onDestroy. From then on updateServiceConnection always disconnects and the
   * query entry points return early.
   */
  boolean mDestroyed;
  public final SpeechLevelSource mSpeechLevelSource = new SpeechLevelSource();
  public final SearchPlateModeController modeController = new SearchPlateModeController(this);
  boolean suggestionsEnabled = false;
  boolean cancelled = false;
  /**
   * Starts at -1, before any mode is set. toSuggestMode maps this to 0, setOverlayListener reports
   * it as visible, and onSaveInstanceState writes it only if PlateModes.isValidMode accepts it.
   */
  public int searchPlateMode = -1;
  public Query query = Query.EMPTY;
  /**
   * The pending doodle reply. It is replaced by requestDoodle, completed by command 3, and
   * cancelled in the constructor and in onPause(false). While it is not done it counts as pending
   * work and keeps the service connected.
   */
  private SettableFuture doodle = SettableFuture.create();
  public ListenableFuture future = Futures.immediateFuture(null);
  public final Context mContext;
  public final TaskExecutor executor;
  public final EventLogger2 mLogger;
  IntentDispatcher mIntentLauncher;
  private final ClientConfig clientConfig;
  private final String clientId;
  /**
   * In this class, clear() and setPlateMode move the plate to mode 0 only when this is true.
   */
  public boolean keepPlateOnClear;
  private final WorkDataConnection multiUserState;
  /**
   * The icon loader chain built in the constructor and handed to the searchbox.
   */
  private final ImageLoader searchDataSource;
  private final DataServices dataServices;
  final OverlayDismissListener suggestionClient;
  /**
   * When set, hiding or pausing the overlay during a text search keeps the search running; only
   * visibility or the connection is updated.
   */
  private final boolean keepSearchOnEmpty;
  private final Lazy predictionProvider;
  boolean restoreFlag;
  boolean suppressed;
  final boolean preloadEnabled;
  final boolean dismissible;
  /**
   * When set, hiding the overlay and returning from a launched activity skip cancelling the
   * service, and onResume always resumes the session rather than starting a new one.
   */
  private final boolean keepOnResume;
  /**
   * False when the params ask for a delayed connection. updateServiceConnection then never
   * connects by itself, and onStart posts an idle task instead.
   */
  boolean autoConnect;
  private final Clock clock;
  public SearchboxClientUi searchbox;
  public TypingStatsLogWriter typingStatsWriter;
  public SessionTimingStats initialize;
  TimingTracker timer;
  public final SearchOverlayLayout overlayLayout;
  public final ReverseDrawRestrictedLayout searchContainer;
  public final OverlaySearchPlateContainer searchPlateContainer;
  final SearchPlate searchPlate;
  public final SuggestionGridLayout suggestionGrid;
  public final OverlaySearchPlate plateController;
  public final VerticalModePresenter verticalSearchBar;
  public final ScrimAnimator scrimAnimator;
  public final SearchServiceClient searchService;
  private final RefreshListener refreshListener;
  final int mTouchSlop;
  public boolean ignoreSpeech;
  /**
   * When set, updateServiceConnection disconnects only after onDestroy, and the constructor
   * connects at once unless autoConnect is false.
   */
  private final boolean alwaysConnected;

  /**
   * Finds the overlay views inside window, builds the icon loaders, scrim, service client and
   * searchbox, and attaches the listeners. params.searchPlateId and params.suggestionsContainerId
   * must name existing views, or checkNotNull throws.
   */
  public SearchOverlayImpl(View window, TaskExecutor taskExecutor, EventLogger2 logger, IntentDispatcher launcher, WorkDataConnection workDataConnection, ClientConfig clientConfig, String clientId, SearchOverlayParams params) {
    // A context supplied in params takes precedence over the window's own context.
    this.mContext = params.context != null ? params.context : window.getContext();
    this.executor = taskExecutor;
    this.mLogger = logger;
    this.mIntentLauncher = launcher;
    this.clientConfig = clientConfig;
    this.clientId = clientId;
    this.keepPlateOnClear = params.keepPlateOnClear;
    this.mContext.getResources();
    this.multiUserState = workDataConnection;
    // The suggestion icon dimension, rounded to whole pixels. URI icons are resized to a square of
    // this side; for example, a dimension of 40.4 px gives 40.
    int fixedWidth = Math.round(mContext.getResources().getDimension(R.dimen.suggestion_icon_size));
    // Combines two loaders: first a cached, resized URI icon loader, then an app icon loader.
    // createDataSource wraps each one so that loading runs on the executor in the background and
    // delivery happens on the UI thread.
    this.searchDataSource = CompositeImageLoader.create(ImmutableList.of(
                new CachingImageLoader(
                    createDataSource(new ResizingIconLoader(
                                    fixedWidth, fixedWidth,
                                    new UriIconLoader(this.mContext, this.multiUserState)))),
                                        createDataSource(new AppIconLoader(
                                        this.mContext, this.multiUserState))));
    this.dataServices = params.dataServices;
    this.suggestionClient = params.suggestionClient;
    this.keepSearchOnEmpty = params.keepSearchOnEmpty;
    this.predictionProvider = params.predictionProvider;

    this.restoreFlag = params.restoreFlag;
    this.suppressed = false;
    this.preloadEnabled = params.preloadEnabled;
    this.dismissible = params.dismissible;
    this.keepOnResume = params.keepOnResume;
    // Inverted from the params: a delayed connection means no automatic connect.
    this.autoConnect = !params.delayConnect;
    this.clock = new SystemClock();
    // Created here with null collaborators. It is attached to its views and services further down,
    // once the service client exists.
    this.searchbox = new SearchboxClientUi(mContext, clock, null, null, null);
    this.typingStatsWriter = new TypingStatsLogWriter();
    this.initialize = new SessionTimingStats(clock);
    this.timer = new UiTimingTracker(this.executor, clock);
    this.overlayLayout = (SearchOverlayLayout) window.findViewById(SEARCH_OVERLAY_ID);
    this.searchContainer = (ReverseDrawRestrictedLayout) this.overlayLayout.findViewById(R.id.search_container);
    this.searchPlateContainer = (OverlaySearchPlateContainer) this.searchContainer.findViewById(R.id.search_plate_container);
    this.searchPlate = (SearchPlate) Preconditions.checkNotNull(this.searchPlateContainer.findViewById(params.searchPlateId));
    this.suggestionGrid = (SuggestionGridLayout) Preconditions.checkNotNull(window.findViewById(params.suggestionsContainerId));
    this.suggestionGrid.setAnimationsEnabled(false);
    this.searchContainer.setReverseDrawing(false);
    this.searchPlate.setSpeechLevelSource(this.mSpeechLevelSource.getSearchPlateData());
    // Must come after searchPlate is assigned, because addPlateCallback registers on it. With
    // false, the listener gets no immediate replay of the mode.
    this.addPlateCallback(new CardOptions(this), false);
    this.plateController = new OverlaySearchPlate(this.searchPlate, this.searchPlateContainer);
    PreferenceChangeListener preferences = new PreferenceChangeListener(this);
    // The stub is inflated only when the vertical bar is enabled; otherwise the field stays null
    // and hasVerticalSearchBar returns false.
    if (params.verticalSearchBarEnabled) {
      ViewStub stub = (ViewStub) window.findViewById(R.id.vertical_search_bar_stub);
      this.verticalSearchBar = new VerticalModePresenter((ViewGroup) stub.inflate(), params.verticalSearchBarConfig, this);
      this.addPlateCallback(this.verticalSearchBar, false);
    } else {
      this.verticalSearchBar = null;
    }
    // Indices 2 and 3 are LayoutTransition.APPEARING and DISAPPEARING. Both must be
    // PlateTransitionAnimator instances, or the casts throw. The two views found below are added
    // as targets of both animators.
    PlateTransitionAnimator appearingAnimator = (PlateTransitionAnimator) searchPlate.getLayoutTransition().getAnimator(2);
    PlateTransitionAnimator disappearingAnimator = (PlateTransitionAnimator) searchPlate.getLayoutTransition().getAnimator(3);
    View LauncherSearch = searchPlate.findViewById(R.id.launcher_search_button);
    View SayOkGoogle = searchPlate.findViewById(R.id.say_ok_google);
    appearingAnimator.addTarget(LauncherSearch, 0);
    appearingAnimator.addTarget(SayOkGoogle, 0);
    disappearingAnimator.addTarget(LauncherSearch, 0);
    disappearingAnimator.addTarget(SayOkGoogle, 0);
    Resources resources2 = this.mContext.getResources();
    // One drawable built from the scrim color and the activity background color serves as the
    // overlay background and is also driven by the ScrimAnimator.
    ScrimDrawable normal = new ScrimDrawable(
        resources2.getColor(params.scrimColor),
        resources2.getColor(R.color.activity_background));
    this.overlayLayout.setBackground(normal);
    this.scrimAnimator = new ScrimAnimator(this, window.findViewById(params.scrimViewId), normal, new SuggestionResponseCallback(this), params.scrimValue, params.scrimValue, params.scrimOption);
    this.searchPlate.setListener(preferences);
    this.searchPlate.plateOption = params.plateOption;
    // The callbacks are created before the client. A new client is built unless params carry both
    // a serviceClient and a callbackRegistrar; a serviceClient given without a registrar is
    // ignored.
    VoiceOverlay gsaCallbacks = this.createServiceCallbacks();
    SearchServiceClient gsaSearchService;
    if (params.serviceClient == null || params.callbackRegistrar == null) {
      gsaSearchService = new SearchServiceClient(mContext, new ExpirableCardBase(this), gsaCallbacks, this.clientConfig);
    } else {
      params.callbackRegistrar.register(gsaCallbacks);
      gsaSearchService = params.serviceClient;
    }
    this.searchService = gsaSearchService;
    this.refreshListener = new RefreshListener(this);
    // Must follow the service client's creation, because the service is then assigned to the
    // searchbox's root adapter.
    this.searchbox.attach(this.createConfig(), R.id.search_box, this.modeController, this.refreshListener, this.searchDataSource, this.dataServices, this.suggestionClient, this.executor, this.typingStatsWriter, this.initialize);
    this.searchbox.rootAdapter.service = this.searchService;
    // searchPlateMode is still -1 at this point, so the searchbox starts in suggest mode 0.
    this.searchbox.setSuggestMode(toSuggestMode(this.searchPlateMode));
    if (params.keyListenerEnabled) {
      this.overlayLayout.keyListener = new RootComponents2(this);
    }
    mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    this.overlayLayout.touchListener = new CorpusConfig(this);
    this.ignoreSpeech = params.ignoreSpeech;
    this.alwaysConnected = params.alwaysConnected;
    // Traced through updateServiceConnection: the disconnect branch is skipped because
    // alwaysConnected is true and mDestroyed is false, so a connection is made only if autoConnect
    // is also true.
    if (this.alwaysConnected) {
      this.updateServiceConnection();
    }
    // Cancelling the fresh future marks it done, so hasPendingWork ignores the doodle until
    // requestDoodle creates a new one.
    this.doodle.cancel(true);
  }

  /**
   * With isReversed true, the new listener immediately receives the current plate mode, with
   * transition 0 and the final flag true.
   */
  @Override
  public final void addPlateCallback(PlateStateListener callback, boolean isReversed) {
    this.searchPlate.addPlateStateListener(callback);
    if (isReversed) {
      callback.onPlateStateChanged(this.searchPlateMode, 0, true);
    }
  }

  /**
   * Called from the constructor, so an override runs before any subclass fields are initialized.
   */
  protected VoiceOverlay createServiceCallbacks() {
    return new VoiceOverlay(this);
  }

  @Override
  public final void setIntentLauncher(IntentDispatcher launcher) {
    this.mIntentLauncher = Preconditions.checkNotNull(launcher);
  }

  @Override
  public final void setCallbacks(VoiceOverlayLogger callbacks) {
    // The same object also becomes the searchbox's overlay controller.
    this.callbacks = Preconditions.checkNotNull(callbacks);
    this.searchbox.overlayController = callbacks;
  }

  @Override
  public final View getOverlayView() {
    return this.overlayLayout;
  }

  @Override
  public final View getContentView() {
    return this.searchContainer;
  }

  /**
   * Setting the alpha range to 255..255 and the drawable alpha to 255 holds the scrim fully
   * opaque. It also sets plainQuery, so later commits strip annotations and extras.
   */
  @Override
  public final void showScrim() {
    ScrimAnimator anim = this.scrimAnimator;
    anim.alphaAnimator.setIntValues(255, 255);
    anim.scrimDrawable.setScrimAlpha(255);
    this.plainQuery = true;
  }

  /**
   * The new listener is told the current visibility at once: true for any plate mode other than 0,
   * including the initial -1.
   */
  @Override
  public final void setOverlayListener(SearchOverlayListener callback) {
    this.overlayListener = callback;
    if (this.overlayListener != null) {
      this.overlayListener.onOverlayVisibilityChanged(this.searchPlateMode != 0);
    }
  }

  @Override
  public final void setRecognizing(boolean recognizing) {
    boolean wasActive = this.voiceActive;
    this.voiceActive = recognizing;
    // Transition listeners hear voice search start and end.
    if (recognizing != wasActive) {
      // Iterates over a copy, so a listener can add or remove listeners during the callback
      // without breaking the loop.
      for (com.google.android.apps.gsa.shared.ui.SearchTransitionListener listener : new java.util.ArrayList<>(this.transitionListeners)) {
        if (recognizing) {
          listener.onTransitionStart();
        } else {
          listener.onTransitionEnd(null);
        }
      }
    }
    // forceRunning keeps the plate's layout transition helper running while recognizing. When
    // recognition stops, updates queued in the meantime are applied.
    LayoutTransitionHelper layoutHelper = this.searchPlate.layoutTransitionHelper;
    layoutHelper.forceRunning = recognizing;
    if (!recognizing) {
      layoutHelper.runPendingUpdates();
    }
  }

  /**
   * Acts only while a text search is started. Showing the keyboard goes through showKeyboard with
   * clearText true; hiding it uses HIDE_NOT_ALWAYS on the plate's window.
   */
  public final void toggleKeyboard(boolean showKeyboard) {
    if (this.searchStarted) {
      if (this.query.isTextSearch()) {
        if (showKeyboard) {
          showKeyboard(true, true);
        } else {
          ((InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
             .hideSoftInputFromWindow(searchPlate.getWindowToken(),
                 InputMethodManager.HIDE_NOT_ALWAYS);
        }
      }
    }
  }

  /**
   * Only a real change does anything. The onSearchStarted hook runs only on a false-to-true
   * change, before the flag flips. Every change re-evaluates the connection, so clearing the flag
   * can disconnect the service when nothing else is pending.
   */
  final void setSearchStarted(boolean started) {
    if (this.searchStarted != started) {
      if (started) {
        onSearchStarted();
      }
      this.searchStarted = started;
      updateServiceConnection();
    }
  }

  protected boolean isSearchBlocked() {
    return false;
  }

  protected void onSearchStarted() {
  }

  /**
   * For example, with the hotword off, no search started and the doodle future done, this is
   * false, so updateServiceConnection disconnects unless alwaysConnected is set.
   */
  protected boolean hasPendingWork() {
    return this.hotwordRequested || this.hotwordActive || this.searchStarted
        || !doodle.isDone();
  }

  /**
   * Disconnects after onDestroy, or when alwaysConnected is off and either nothing is pending or
   * an activity launch is under way. Otherwise it connects when not yet connected and autoConnect
   * is true. For example, with searchStarted true and startingNewActivity false it connects, and
   * with startingNewActivity true it disconnects.
   */
  public final void updateServiceConnection() {
    if (!alwaysConnected && (!hasPendingWork() || startingNewActivity) || mDestroyed) {
      searchService.disconnect();
    } else if (!searchService.isConnected() && autoConnect) {
      searchService.connect();
    }
  }

  protected String transformSource(String source) {
    return source;
  }

  protected boolean handleSuggestion(Suggestion suggestion, View view, Supplier supplier) {
    return false;
  }

  /**
   * Marks the search started first, so the connection is checked before the service is started
   * with the timestamp.
   */
  @Override
  public final void startSearch(long timestamp) {
    setSearchStarted(true);
    this.searchService.start(timestamp);
  }

  /**
   * Starts a session from the bundle, then builds a text query from the bundle's
   * Intent.EXTRA_TEXT. The text is empty when the bundle is null or lacks that key. The setFlags
   * call applies that bit as both value and mask.
   */
  @Override
  public final void showQuery(String query, Bundle source) {
    this.searchService.startSession(source, 2);
    CharSequence chars = "";
    if (source != null) {
      if (source.containsKey("android.intent.extra.TEXT")) {
        chars = source.getCharSequence("android.intent.extra.TEXT");
      }
    }
    this.query =
      Query.EMPTY.withQueryChars(chars)
          .toBuilder()
          .setFlags(0L, 268435456L)
          .build();
    // The source is derived from the query string parameter, not from the bundle.
    setSource(transformSource(query));
    updateQuery(this.query, true);
    this.modeController.setMode(1, 0, true);
    // The service is prepared before the query is committed. Only afterwards is the search marked
    // started, which may connect the service.
    this.searchService.prepareForQuery();
    this.searchService.commitQuery(this.query);
    setSearchStarted(true);
  }

  @Override
  public final void onQueryCommitted(Query query, boolean startVoice, String source) {
    if (mDestroyed || startingNewActivity) {
      return;
    }
    // Voice or other queries are converted to text search before being stored.
    if (!query.isTextSearch()) {
      query = query.toTextSearch();
    }
    this.query = query;
    setSource(transformSource(source));
    // startVoice inverts both the match update on the plate and the animate flag of the switch to
    // mode 1.
    updateQuery(this.query, !startVoice);
    this.modeController.setMode(1, 0, !startVoice);
    if (hotwordActive) {
      hotwordActive = false;
      this.searchService.setHotwordActive(false);
      updateServiceConnection();
    }
    this.searchService.prepareForQuery();
    this.searchService.commitQuery(this.query);
    setSearchStarted(true);
  }

  /**
   * Switches to mode 2 unless suggestions are locked or the plate is in mode 9. It then commits an
   * initial empty query, which goes to the service as an update rather than a commit, and redraws
   * the plate.
   */
  @Override
  public final void onSearchShown(String source, boolean showKeyboard) {
    if (mDestroyed || startingNewActivity) {
      return;
    }
    setSource(transformSource(source));
    setSearchStarted(true);
    if (!this.suggestionsLocked && this.searchPlateMode != 9) {
      this.modeController.setMode(2, 0, !showKeyboard);
    }
    commitQuery(Query.EMPTY.toInitialQuery());
    updateQuery(this.query, !showKeyboard);
  }

  /**
   * Returns false only when the plate is in mode 0 and isSearchBlocked is false; otherwise it
   * returns true. The service is left uncancelled while a new activity is starting, and clear()
   * always runs afterwards.
   */
  @Override
  public final boolean cancelSearch() {
    boolean handled = this.searchPlateMode == 0
        && !this.isSearchBlocked();
    if (!this.startingNewActivity) {
      this.searchService.cancel();
    }
    setSearchStarted(false);
    updateServiceConnection();
    clear();
    return !handled;
  }

  @Override
  public final boolean isSearchStarted() {
    return this.searchStarted;
  }

  /**
   * waitForRestart turns off the animation of the return to mode 0 while an activity launch or
   * voice recognition is under way. clear() also resets startingNewActivity and empties the query
   * on the plate without updating matches.
   */
  private final void clear() {
    this.pendingClear = false;
    final boolean waitForRestart = this.startingNewActivity || this.voiceActive;
    if (this.keepPlateOnClear) {
      this.modeController.setMode(0, 0, !waitForRestart);
    }
    this.onSearchStarted();
    this.startingNewActivity = false;
    this.query = Query.EMPTY;
    this.updateQuery(this.query, false);
    if (this.overlayListener != null) {
      this.overlayListener.onSearchRequestCleared();
    }
  }

  /**
   * When both the old and the new value are false, the call is skipped, so repeated false requests
   * never reach the service. A true request is forwarded every time.
   */
  @Override
  public final void setHotwordRequested(boolean requested) {
    if (hotwordRequested || requested) {
      hotwordRequested = requested;
      this.searchService.setHotwordRequested(requested);
      updateServiceConnection();
    }
  }

  /**
   * Stamps the query with the client id and the current source, falling back to a fixed default
   * source when none was set, and sends it to the service as an update, not a commit.
   */
  public void commitQuery(Query query) {
    if (this.plainQuery) {
      query = query.stripAnnotations().stripExtras();
    }
    if (source == null) {
      Logger2.d(
          TAG,
          "Query committed with null Source. Resetting to use the default source.");
      // setSource also resets the session timing and the searchbox session.
      setSource("and/gsa");
    }
    this.query = query.withClientSource(clientId, source);
    this.searchService.updateQuery(this.query);
  }

  /**
   * The intents are dropped whether or not the launch succeeds. Only a successful launch marks the
   * new activity and a pending restart, and the following connection check then disconnects unless
   * alwaysConnected is set.
   */
  final void launchPendingIntents() {
    boolean launched = false;
    if (pendingIntents != null) {
      launched = mIntentLauncher.launchIntents(pendingIntents);
      pendingIntents = null;
    }
    if (launched) {
      this.startingNewActivity = true;
      this.pendingRestart = true;
      updateServiceConnection();
    }
  }

  /**
   * Runs the source on the executor in the background and delivers results through a UI-thread
   * wrapper.
   */
  private final ImageLoader createDataSource(ImageSource source) {
    BackgroundImageLoader unavailable =
        new BackgroundImageLoader(executor, source);
    return new UiThreadImageLoader(executor, unavailable);
  }

  /**
   * A request for mode 0 is ignored unless keepPlateOnClear is set; any other mode is passed
   * through.
   */
  public final void setPlateMode(int mode, int transitionFlags, boolean animate) {
    if (mode != 0 || keepPlateOnClear) {
      this.modeController.setMode(mode, transitionFlags, animate);
    }
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    this.windowFocused = hasFocus;
    if (hasFocus && pendingShowKeyboard) {
      // The flag is checked again when the task runs, because a showKeyboard call in between may
      // already have cleared it.
      executor.runUiTask(new NamedUiRunnable("Show keyboard") {
        @Override
        public void run() {
          if (pendingShowKeyboard) {
            showKeyboard(true, pendingKeyboardFlag);
            pendingKeyboardFlag = false;
          }
        }
      });
    }
  }

  /**
   * Every call clears the pending request first. A show request without window focus is stored for
   * onWindowFocusChanged; with focus it focuses the plate right away.
   */
  final void showKeyboard(boolean show, boolean clearText) {
    pendingShowKeyboard = false;
    if (show) {
      if (windowFocused) {
        searchPlate.setQueryFocused(clearText);
      } else {
        // Deferred until the window gains focus.
        pendingShowKeyboard = true;
        if (!pendingKeyboardFlag) {
          pendingKeyboardFlag = clearText;
        }
      }
    } else {
      searchPlate.clearQueryFocus(clearText);
    }
  }

  /**
   * The plate shows the formatted query, and the listener, if any, sees the raw one.
   */
  final void updateQuery(Query query, boolean updateMatches) {
    searchPlate.setSpanState(QueryFormatter.format(query), updateMatches);
    if (overlayListener != null) {
      overlayListener.onQueryChanged(query);
    }
  }

  /**
   * Builds four suggestion containers: primary, app strip, secondary and discoverability. It then
   * applies the SearchboxSuggestConfig proto from the bundle last received with command 15, if
   * there is one. The discoverability id comes from getIdentifier, which yields 0 when the layout
   * is not found.
   */
  private final SearchboxConfig createConfig() {
    SearchboxConfig config = new SearchboxConfig();
    SuggestionContainerConfig webCfg =
        new SuggestionContainerConfig();
    webCfg.id = R.id.search_suggestions_web;
    webCfg.expandable = true;
    webCfg.topMarginRes = R.dimen.web_suggestion_list_top_margin;
    webCfg.gridParams.widthSizing = SizingMode.GROW;
    webCfg.gridParams.heightSizing = SizingMode.GROW;
    webCfg.gridParams.fillParent = true;
    webCfg.animateAppear = true;
    webCfg.animateDisappear = true;
    config.setContainerConfig(SuggestionGroup.PRIMARY, webCfg);
    Resources resources = mContext.getResources();
    // The app strip is laid out in orientation 0 with at most this many columns, read from an
    // integer resource.
    int stripColumnCount = resources.getInteger(R.integer.suggestion_strip_count);
    SuggestionContainerConfig appCfg =
        new SuggestionContainerConfig();
    appCfg.id = R.id.suggestions_strip_container;
    appCfg.orientation = 0;
    appCfg.maxColumns = stripColumnCount;
    config.setContainerConfig(SuggestionGroup.APP_STRIP, appCfg);
    SuggestionContainerConfig summonsCfg =
        new SuggestionContainerConfig();
    summonsCfg.id = R.id.search_suggestions_summons;
    summonsCfg.animateAppear = true;
    config.setContainerConfig(SuggestionGroup.SECONDARY, summonsCfg);
    SuggestionContainerConfig discoverabilityCfg =
        new SuggestionContainerConfig();
    discoverabilityCfg.id = resources.getIdentifier("voice_plate_discoverability_suggestions", "layout",
        mContext.getPackageName());
    discoverabilityCfg.topMargin = 0;
    discoverabilityCfg.animateAppear = true;
    discoverabilityCfg.animateDisappear = true;
    discoverabilityCfg.appearDuration = 80L;
    discoverabilityCfg.staggerDelay = 20L;
    discoverabilityCfg.disappearDuration = 40L;
    config.setContainerConfig(SuggestionGroup.DISCOVERABILITY, discoverabilityCfg);

    SearchboxSuggestConfig searchboxUiParams = null;
    if (suggestConfig != null) {
      searchboxUiParams = HashUtil.readProto(
          suggestConfig, "SearchboxSuggestConfig", SearchboxSuggestConfig.class);
    }
    if (searchboxUiParams != null && searchboxUiParams != null) {
      config.flowBasedContainerLayoutEnabled = searchboxUiParams.flowBasedContainerLayoutEnabled;
      SuggestionContainerConfig primary = config.getContainerConfig(
          SuggestionGroup.PRIMARY);
      if (primary != SuggestionContainerConfig.NONE) {
        primary.flowLayout = searchboxUiParams.primaryFlowLayout;
        // Turning on flow layout for the primary container also caps it at 4 rows.
        if (primary.flowLayout) {
          primary.maxRows = 4;
        }
      }
      config.querybuilderIconId = searchboxUiParams.querybuilderIconId;
      config.querybuilderIconColor = searchboxUiParams.querybuilderIconColor;
      config.onboardingHeaderTextId = searchboxUiParams.onboardingHeaderTextId;
    }
    return config;
  }

  /**
   * Each new source restarts the session timing from the elapsed-realtime clock and resets the
   * searchbox session.
   */
  public final void setSource(String source) {
    this.source = source;
    initialize.sessionStartTime = this.initialize.clock.elapsedRealtime();
    searchbox.resetSession();
  }

  /**
   * Mode 0 is ignored, so the container keeps its previous mode.
   */
  protected void setScrimMode(int scrimMode, boolean refreshAll) {
    if (scrimMode != 0) {
      this.searchPlateContainer.setMode(scrimMode);
    }
  }

  /**
   * Handles numbered commands from the service. Unlisted numbers are ignored, and a branch that
   * reads data fails on a null bundle.
   */
  protected void handleCommand(int command, Bundle data) {
    switch (command) {
      case 3:
        // Only the first reply completes the future. The class loader is set so the bundle can
        // unparcel DoodleData.
        if (!doodle.isDone()) {
          data.setClassLoader(DoodleData.class.getClassLoader());
          doodle.set((DoodleData) data.getParcelable("DoodleData"));
        }
        break;
      case 14:
        if (predictionProvider != null) {
          ListenableFuture uiTools =
              ((FeatureLoader) predictionProvider
                  .get())
                  .getFeatureFuture(UiDexes.UI_TOOLS);
          // Registers no-op callbacks only while the feature load is unfinished, and only if a
          // prediction provider was supplied.
          if (!uiTools.isDone()) {
            executor.addUiCallback(uiTools, new NamedUiFutureCallback(
                "UiToolsDex preload") {
                  @Override
                  public void onSuccess(Object result) {}

                  @Override
                  public void onFailure(Throwable t) {}
            });
          }
        }
        break;
      case 15:
        // Stores the bundle for createConfig and rebuilds the searchbox config only if the
        // searchbox already has its component.
        this.suggestConfig = data;
        if (searchbox != null && searchbox.hasSearchboxComponent()) {
          searchbox.updateConfig(createConfig());
        }
        break;
      case 24:
        // The value is kept in progressAmount and shown as the plate's level.
        progressAmount = data.getDouble("ProgressAmount");
        searchPlate.setLevel(progressAmount);
        break;
      case 29:
        if (overlayListener != null) {
          overlayListener.onActivityFinishRequested();
        }
        break;
      case 30:
        boolean shouldShow = data.getBoolean("ShowProgress");
        searchPlate.setFocused(shouldShow);
        break;
    }
  }

  /**
   * With saved state, it restores the service session and the overlay fields, then re-checks the
   * connection. Without state, it starts a new session and sets plate mode 0 with transition flags
   * 2; setPlateMode ignores that request unless keepPlateOnClear is set.
   */
  @Override
  public final void onPostCreate(Bundle state) {
    if (state != null) {
      this.searchService.restoreSession(state, 0);
      onRestoreInstanceState(state);
      updateServiceConnection();
    } else if (this.keepPlateOnClear) {
      setPlateMode(0, 2, true);
      this.searchService.startSession(null, 0);
      setPlateMode(0, 2, true);
    } else {
      this.searchService.startSession(null, 0);
      setPlateMode(0, 2, true);
    }
  }

  @Override
  public final void onStart() {
    // Posts the idle task at most once, and only when automatic connection is off.
    if (!autoConnect && idleTask == null) {
      idleTask = new IdleOverlayRunnable(this);
      executor.runUiTaskOnIdle(idleTask);
    }
  }

  @Override
  public final void onResume() {
    // Returning from a launched activity stops the search and clears it; the service is cancelled
    // too unless keepOnResume is set.
    if (startingNewActivity) {
      this.setSearchStarted(false);
      if (!this.keepOnResume) {
        this.searchService.cancel();
      }
      clear();
    }
    if (pendingClear) {
      clear();
    }
    // While intents are pending, the session is left alone. Otherwise it is resumed, or it is
    // restarted once after a launch, which also resets pendingRestart.
    if (pendingIntents == null) {
      if (this.keepOnResume || !pendingRestart) {
        searchService.resumeSession(0);
      } else {
        searchService.startSession(null, 0);
        pendingRestart = false;
      }
    }
    // Mode 1 gets the keyboard back with its text cleared.
    if (this.searchPlateMode == 1) {
      showKeyboard(true, true);
    }
    if (callbacks != null) {
      callbacks.onResume();
    }
  }

  @Override
  public final void onVisibilityChanged(boolean visible) {
    // Hiding keeps a text search alive when keepSearchOnEmpty is set. Any other hide drops the
    // keyboard, stops the search and sets pendingClear, so the next onResume runs clear().
    if (visible) {
      searchService.setVisible(true);
    } else if (keepSearchOnEmpty && query.isTextSearch()) {
      searchService.setVisible(false);
    } else {
      showKeyboard(false, true);
      if (!keepOnResume) {
        searchService.cancel();
      }
      searchService.setVisible(false);
      setSearchStarted(false);
      pendingClear = true;
    }
  }

  @Override
  public final void onPause(boolean isEnabled) {
    // Cancels the overlay callbacks' idle task on the first pause only.
    if (this.callbacks != null) {
      VoiceOverlayLogger overlayCallbacks = this.callbacks;
      // idleSuppressed makes the pending overlay task be cancelled at most once.
      if (!overlayCallbacks.idleSuppressed) {
        overlayCallbacks.taskRunner.cancelUiTask(overlayCallbacks.idleTask);
        overlayCallbacks.idleSuppressed = true;
      }
    }
    // A disabling pause cancels any doodle request. It then keeps a text search connected when
    // keepSearchOnEmpty is set and cancels the search otherwise, and finally discards any intents
    // not yet launched.
    if (!isEnabled) {
      doodle.cancel(true);
      if (keepSearchOnEmpty && query.isTextSearch()) {
        updateServiceConnection();
      } else {
        cancelSearch();
      }
      if (pendingIntents != null) {
        pendingIntents = null;
        Logger2.i(TAG,
            "Pending launch intents cancelled.", new Object[0]);
      }
    }
  }

  @Override
  public final void onDestroy(boolean finishing) {
    // Set first, so that the disconnect below and any later connection check always disconnect.
    mDestroyed = true;
    this.searchbox.detach(timer);
    // If a load is pending, it is cancelled when the API has not arrived yet; otherwise the API is
    // released and the host view destroyed.
    if (this.searchbox.isVelourEnabled()) {
      SearchboxClientUi searchbox = this.searchbox;
      searchbox.destroyed = true;
      if (searchbox.pendingLoad != null) {
        if (searchbox.velourApi == null) {
          searchbox.pendingLoad.cancel(false);
        } else {
          searchbox.velourApi.release();
          searchbox.velourHost.getHostView().destroy();
          searchbox.velourHost = null;
          searchbox.velourApi = null;
        }
        searchbox.pendingLoad = null;
      }
    }
    if (idleTask != null) {
      executor.cancelUiTask(idleTask);
      idleTask = null;
    }
    // The client is disconnected, marked destroyed and has its callback handler cleared, so no
    // further service callbacks reach this overlay.
    SearchServiceClient client = this.searchService;
    client.disconnect();
    client.destroyed = true;
    client.callbackHandler.setCallback((Executor) null, (SearchServiceUiCallback) null);
  }

  @Override
  public final void addCallback(final OverlayCallback callback) {
    // The service's finish request (event 29) reaches the callback through the overlay listener.
    setOverlayListener(new SearchOverlayListener() {
      @Override
      public void onActivityFinishRequested() {
        callback.onFinish();
      }
    });
  }

  @Override
  public final void startHandover(long handoverId) {
    // The service client takes over the session that handoverId names.
    this.searchService.start(handoverId);
  }

  @Override
  public final boolean dismissIfStarted() {
    // Returns true after cancelling a started search, and false without side effects otherwise.
    if (searchStarted) {
      cancelSearch();
      return true;
    }
    return false;
  }

  @Override
  public final void onSaveInstanceState(Bundle state) {
    // The query, started flag, service state, plate state and searchbox state go into string-keyed
    // entries that onRestoreInstanceState reads back.
    if (query != null) {
      state.putParcelable("search_overlay_impl:query", query);
    }
    state.putBoolean("search_overlay_impl:search_started", searchStarted);
    searchService.saveState(state, false);
    SearchPlate plate = this.searchPlate;
    LayoutTransitionHelper layoutHelper = plate.layoutTransitionHelper;
    // Saves the pending height override if there is one, otherwise the pending height, and
    // otherwise the plate's visual state.
    state.putInt("search_plate:recognition_state", layoutHelper.hasPendingHeightOverride ? layoutHelper.pendingHeightOverride : layoutHelper.hasPendingHeight ? layoutHelper.pendingHeightValue : plate.visualState);
    int mode = plate.layoutTransitionHelper.getTargetWidth();
    // The error message is saved only when the value stored as the plate mode is 8.
    if (mode == 8) {
      state.putString("search_plate:search_plate_error", plate.mErrorMessage);
    }
    state.putInt("search_plate:search_plate_mode", mode);
    if (this.searchbox.hasSearchboxComponent()) {
      this.searchbox.saveState(timer, state);
    }

    // The overlay's mode is saved only when it is valid, so the initial -1 is never written.
    if (PlateModes.isValidMode(this.searchPlateMode)) {
      state.putInt("search_overlay_impl:search_plate_mode", this.searchPlateMode);
    }
    state.putBoolean("search_overlay_impl:starting_new_activity", startingNewActivity);
  }

  /**
   * Each key is read only if present. The query is redrawn with matches updated, and both saved
   * modes pass through PlateModes.toValidMode before use.
   */
  public void onRestoreInstanceState(Bundle state) {
    if (state != null) {
      startingNewActivity = state.getBoolean("search_overlay_impl:starting_new_activity");
      this.searchbox.onRestoreInstanceState(state);

      if (state.containsKey("search_overlay_impl:query")) {
        query = (Query) state.getParcelable("search_overlay_impl:query");
        updateQuery(query, true);
      }
      if (state.containsKey("search_overlay_impl:search_started")) {
        searchStarted = state.getBoolean("search_overlay_impl:search_started");
      }
      if (state.containsKey("search_overlay_impl:search_plate_mode")) {
        searchPlateMode = PlateModes.toValidMode(state.getInt("search_overlay_impl:search_plate_mode"));
        if (this.verticalSearchBar != null) {
          VerticalModePresenter verticalSearchBar = this.verticalSearchBar;
          int visibility;
          // The vertical bar is VISIBLE (0) in plate mode 0 and INVISIBLE (4) in any other mode.
          if (searchPlateMode == 0) {
            visibility = 0;
          } else {
            visibility = 4;
          }
          verticalSearchBar.container.setVisibility(visibility);
          verticalSearchBar.backgroundView.setVisibility(visibility);
        }
      }
      SearchPlate plate = this.searchPlate;
      if (state.containsKey("search_plate:search_plate_error")) {
        plate.mErrorMessage =
            state.getString("search_plate:search_plate_error");
      }
      if (state.containsKey("search_plate:search_plate_mode")) {
        plate.setMode(PlateModes.toValidMode(state.getInt("search_plate:search_plate_mode")),
            2, true);
      }
      if (state.containsKey("search_plate:recognition_state")) {
        plate.applyVisualState(state.getInt("search_plate:recognition_state"), false);
      }
    }
  }

  @Override
  public void dump(Dumper dumper) {
    // Flags are dumped as sensitive values; only the plate mode name is marked non-sensitive.
    dumper.dumpTitle("SearchOverlayImpl");
    dumper.dumpChild("Search service client", this.searchService);
    dumper.dump(this.query);
    dumper.forKey("pending show keyboard").dumpValue(Redactable.sensitive(pendingShowKeyboard));
    dumper.forKey("has window focus").dumpValue(Redactable.sensitive(windowFocused));
    dumper.forKey("search started").dumpValue(Redactable.sensitive(searchStarted));
    dumper.forKey("starting new activity").dumpValue(Redactable.sensitive(startingNewActivity));
    dumper.forKey("hotword requested").dumpValue(Redactable.sensitive(hotwordRequested));
    dumper.forKey("search plate UI mode").dumpValue(Redactable.nonSensitive(
        PlateModes.modeToString(searchPlateMode)));
    dumper.forKey("vertical search bar mode").dumpValue(Redactable.sensitive(hasVerticalSearchBar()));
    dumper.forKey("doodle requested").dumpValue(Redactable.sensitive(!doodle.isDone()));
    dumper.dump(this.verticalSearchBar);
  }

  public final boolean hasVerticalSearchBar() {
    return this.verticalSearchBar != null;
  }

  /** Maps a search plate mode to the matching searchbox suggest mode. */
  public final int toSuggestMode(int plateMode) {
    int suggestMode;
    // For example, plate mode 8 gives suggest mode 4, mode 9 gives 5, and the initial -1 gives 0.
    switch (plateMode) {
      case 1:
        suggestMode = 1;
        break;
      case 2:
      case 8:
        suggestMode = 4;
        break;
      case 9:
        suggestMode = 5;
        break;
      default:
        suggestMode = 0;
        break;
    }
    return suggestMode;
  }

  /**
   * Suggest modes 4 and 5, reached from plate modes 2, 8 and 9, use the plate's own suggestions
   * view; every other mode uses the grid.
   */
  final ViewGroup getSuggestionsContainerForMode(int mode) {
    ViewGroup group;
    switch (mode) {
      case 4:
      case 5:
        group = searchPlate.getSuggestionsView();
        break;
      default:
        group = suggestionGrid;
        break;
    }
    return group;
  }

  @Override
  public final SearchServiceClient getServiceClient() {
    return searchService;
  }

  /**
   * Cancels any unfinished request, then replaces the future before sending command 5. A reply
   * through command 3 completes only the returned future.
   */
  @Override
  public final ListenableFuture requestDoodle() {
    if (!doodle.isDone()) {
      doodle.cancel(true);
    }
    doodle = SettableFuture.create();
    searchService.sendCommand(5, null);
    return doodle;
  }

  @Override
  public final void sendDoodleData(DoodleData data) {
    // Wraps the data under the DoodleData key that handleCommand also reads, and sends it as
    // command 16.
    Bundle bundle = new Bundle(1);
    bundle.putParcelable("DoodleData", data);
    searchService.sendCommand(16, bundle);
  }

  /** From the vertical bar's search button: an empty query opens the plate for typing. */
  @Override
  public final void startTextSearch(Query query, boolean showKeyboard, String source) {
    if (query.isEmptyQuery()) {
      onSearchShown(source, showKeyboard);
    } else {
      onQueryCommitted(query, false, source);
    }
  }

  /** From a mic button: starts listening with the plate in voice mode. */
  @Override
  public final void startVoiceSearch(String source, boolean fromButton) {
    if (mDestroyed || startingNewActivity) {
      return;
    }
    // setSource runs first because the voice query below is stamped with this.source. The service
    // is prepared before the commit, and the search is marked started last.
    setSource(transformSource(source));
    this.modeController.setMode(2, 0, fromButton);
    this.query = Query.EMPTY.asVoiceSearch().withClientSource(clientId, this.source);
    this.searchService.prepareForQuery();
    this.searchService.commitQuery(this.query);
    setSearchStarted(true);
  }
}
