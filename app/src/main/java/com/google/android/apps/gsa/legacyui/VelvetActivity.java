/*
 * Runs the legacy search screen as the ActivityHost that VelvetPresenter reaches its views,
 * windows and intent and permission helpers through. onCreate must run first: it builds a
 * dependency object from the application's core component, a client config and an activity module,
 * takes the presenter from it, inflates the layout, wires size, scroll and touch listeners between
 * the views, and finally connects the presenter's search client. The lifecycle callbacks mostly
 * set the presenter's own flags and forward to its sub-presenters. Those flags include resumed,
 * mStarted and mDestroyed, so the presenter's state follows the activity's. The search plate,
 * corpus bar and logo header each get a ScrollingViewHider on the shared scroll container. The
 * logo header's height feeds their top offsets and the plate's ViewOffsetter range.
 */
package com.google.android.apps.gsa.legacyui;

import com.google.common.base.Optional;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityManager;
import android.widget.PopupMenu;

import com.google.android.apps.gsa.di.ComponentGraph;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.legacyui.actioncards.ActivityHost;
import com.google.android.apps.gsa.legacyui.actioncards.LegacyUiView;
import com.google.android.apps.gsa.legacyui.actioncards.CorpusBarHost;
import com.google.android.apps.gsa.legacyui.actioncards.LocationSettingsHelper;
import com.google.android.apps.gsa.legacyui.actioncards.LogoHeaderPresenter;
import com.google.android.apps.gsa.legacyui.actioncards.SearchPlatePresenter;
import com.google.android.apps.gsa.legacyui.actioncards.SearchPlateHost;
import com.google.android.apps.gsa.legacyui.actioncards.StatusBarPresenter;
import com.google.android.apps.gsa.legacyui.actioncards.VelvetPresenter;
import com.google.android.apps.gsa.legacyui.actioncards.VelvetPresenter$16;
import com.google.android.apps.gsa.legacyui.actioncards.VelvetPresenter$5;
import com.google.android.apps.gsa.legacyui.actioncards.VelvetSearchClient;
import com.google.android.apps.gsa.search.core.service.SearchServiceClient;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter;
import com.google.android.apps.gsa.search.core.helpers.QueryCorrectorUtil;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.PermissionPuntAction;
import com.google.android.apps.gsa.search.shared.actions.UndoableUserInteraction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceActionHost;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.ClientConfigModule;
import com.google.android.apps.gsa.searchplate.SearchPlateDrawable;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.logger.LogEvents;
import com.google.android.apps.gsa.shared.ui.BaseGsaActivity;
import com.google.android.apps.gsa.shared.ui.GridAnimation;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.CoScrollLayoutParams;
import com.google.android.apps.gsa.shared.ui.ScrollableContentView;
import com.google.android.apps.gsa.shared.ui.ScrollingViewHider;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.ui.GridLayoutParams;
import com.google.android.apps.gsa.shared.ui.ViewOffsetter;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.shared.ui.drawer.NavigationDrawerListener;
import com.google.android.apps.gsa.shared.ui.header.HeaderView;
import com.google.android.apps.gsa.shared.ui.header.HeightListener;
import com.google.android.apps.gsa.shared.ui.header.LogoHeaderView;
import com.google.android.apps.gsa.shared.util.BitFlags;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.intent.PendingActivityResult;
import com.google.android.apps.gsa.shared.util.permissions.ActivityPermissionRequester;
import com.google.android.apps.gsa.shared.util.permissions.PermissionRequester;
import com.google.android.apps.gsa.shared.util.layout.ObservableIntPair;
import com.google.android.apps.gsa.shared.util.layout.SizeListener;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;

/**
 * Besides returning views, the host methods below apply presenter-requested modes, insets and
 * scroll positions to the hiders and the scroll container.
 */
public class VelvetActivity extends BaseGsaActivity implements ActivityHost, VoiceActionHost {
    /**
     * Obtained in onCreate from CardOptionsImpl. Every lifecycle callback and listener
     * dereferences it, so nothing here works before onCreate.
     */
    VelvetPresenter presenter;
    /**
     * Cached by getLogoHeader on first use and null until then. getLogoPositionState,
     * getHeaderView, applyPendingCollapse and the height listener all test for null.
     */
    LogoHeaderView logoHeader;
    /**
     * Found in the layout in onCreate. getMainContent and getMainContentView both return this
     * view, never the front content.
     */
    VelvetMainContentView backContent;
    private CorpusBarView corpusBar;
    private VelvetSearchPlate searchPlate;
    private VelvetTopLevelContainer topLevelContainer;
    CoScrollContainer scrollContainer;
    private VelvetMainContainer mainContainer;
    private long startTimeMillis;
    private static int instanceCount;
    /**
     * Set by markForRecreate. The next onResume clears it and posts recreate() as a UI task, so
     * recreation happens only after the activity is resumed.
     */
    private boolean recreatePending;
    private DumpableRegistry dumpableRegistry;
    /**
     * Created with this activity and 100 in onCreate. It serves as IntentDispatcher and
     * IntentStarter, and it holds the pendingResult that deliverPendingActivityResult replays.
     */
    private ActivityIntentStarter activityResultHandler;
    private ActivityPermissionRequester permissionHandler;
    TaskRunnerUi taskRunner;
    /**
     * Inflated from a ViewStub on the first getFrontContent call and null before that, which is
     * why onStop and dump test it.
     */
    private VelvetMainContentView frontContent;
    /**
     * Each view field holds what the matching attach method last added. The matching detach method
     * removes that view and resets the field to null.
     */
    private View nativeView;
    private View webView;
    private View attachedView;
    /**
     * One hider drives the search plate and one the corpus bar. The presenter reaches both through
     * setSearchPlateMode, setCorpusBarMode, the show and hide methods and fixedUiScrollTo.
     */
    ScrollingViewHider searchPlateHider;
    ScrollingViewHider corpusHider;
    /**
     * True exactly when the last search plate mode was 2. In that case updateSearchPlateOffset
     * pins the plate, and applyPendingReveal also shows the corpus bar.
     */
    private boolean corpusBarShown;
    private ScrollingViewHider logoHider;
    private ViewOffsetter searchPlateOffsetter;
    /**
     * The main container reports its size into this pair, and the grid layout listener sets its
     * padding. Its listeners include the scroll container updater from onCreate and any added
     * through addScrollListener.
     */
    ObservableIntPair scrollListeners;
    /**
     * Dismissed and cleared in onPause.
     */
    PopupMenu overflowMenu;
    /**
     * Both insets equal the logo header height as recomputed in the header height listener. They
     * stay 0 while no logo header exists.
     */
    int searchPlateTopInset;
    int corpusBarTopInset;
    /**
     * A value of -1 means no orientation is saved. lockOrientation stores the previous request
     * here before forcing 5.
     */
    private int savedOrientation;
    /**
     * Posted instead of calling the presenter directly when focus is gained. onWindowFocusChanged
     * cancels it on focus loss, and so does onDestroy, so a queued true report cannot arrive after
     * a false one.
     */
    private final UiRunnable windowFocusTask;
    /** The suggest mode and the layout (ActivityHost.setUiState) that the presenter last applied. */
    int suggestMode;
    int uiState;
    /** The UI entry point of the committed query. */
    int entryPoint;

    /**
     * Uses priority 0 and the task name "VelvetActivity"; subclasses pass their own through the
     * protected constructor.
     */
    public VelvetActivity() {
        this("VelvetActivity", 0);
    }

    protected VelvetActivity(String taskName, int priority) {
        super(taskName, priority);
        // Built before onCreate, while presenter is still null. The field is read only when the
        // task runs, which happens after onCreate has set it.
        this.windowFocusTask = new NamedUiRunnable("Window focus changed") {
            @Override
            public void run() {
                presenter.onWindowFocusChanged(true);
            }
        };
        DebugLevels.checkpoint();
    }

    /**
     * Subclasses may add client bits. onCreate ORs this value with a fixed mask, so returning 0
     * keeps only the base flags.
     */
    protected long getClientFlags() {
        return 0L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, so the base class receives the bundle returned by
        // prepareSavedInstanceState and an intent already processed by handleIncomingIntent.
        savedInstanceState = prepareSavedInstanceState(savedInstanceState);
        handleIncomingIntent(getIntent());
        super.onCreate(savedInstanceState);
        this.startTimeMillis = System.currentTimeMillis();
        this.scrollListeners = new ObservableIntPair();
        // The application object must implement CoreComponentHolder; otherwise this cast throws
        // ClassCastException.
        CoreComponentHolder holder = (CoreComponentHolder) getApplicationContext();
        CoreComponent coreComponent = holder.getCoreComponent();
        ComponentGraph graph = holder.getComponentGraph();
        // The core component, the activity module and the client config module are set on this
        // object field by field. The object is then handed to CardOptionsImpl, which supplies the
        // presenter.
        LocationOracle coordinator = new LocationOracle();
        coordinator.coreComponent = dagger.internal.Preconditions.checkNotNull(coreComponent);
        coordinator.activityModule = dagger.internal.Preconditions.checkNotNull(new VelvetActivityModule(this));
        // The subclass bits, a fixed mask and, on screens flagged short, one extra bit are
        // combined into the ClientConfig named "velvet".
        long clientFlags = getClientFlags() | 0x3143d91000416L;
        long shortScreenFlag = getResources().getBoolean(R.bool.is_short_screen) ? 35184372088832L : 0L;
        ClientConfig cc = new ClientConfig(clientFlags | shortScreenFlag, 16L, "velvet");
        coordinator.clientConfigService = dagger.internal.Preconditions.checkNotNull(new ClientConfigModule(cc));
        if (coordinator.activityModule == null) {
            throw new IllegalStateException(
                    String.valueOf(VelvetActivityModule.class.getCanonicalName()).concat(" must be set"));
        }
        if (coordinator.clientConfigService == null) {
            throw new IllegalStateException(
                    String.valueOf(ClientConfigModule.class.getCanonicalName()).concat(" must be set"));
        }
        if (coordinator.coreComponent == null) {
            throw new IllegalStateException(
                    String.valueOf(CoreComponent.class.getCanonicalName()).concat(" must be set"));
        }
        CardOptions cardOptions = new CardOptionsImpl(coordinator);
        this.dumpableRegistry = graph.dumpableRegistry();
        // The permission requester wraps the same starter, so intent results and permission flows
        // share one object. The starter's saved state is restored only after the presenter exists.
        this.activityResultHandler = new ActivityIntentStarter(this, 100);
        this.permissionHandler = new ActivityPermissionRequester(this.activityResultHandler);
        this.presenter = cardOptions.getVelvetPresenter();
        this.activityResultHandler.restoreState(savedInstanceState);
        this.taskRunner = graph.taskRunner();
        VelvetPresenter presenter = this.presenter;
        Intent intent2 = getIntent();
        // The client id and config name are set before handleIntent reads the intent. The search
        // client is created after handleIntent, with a callback that carries the saved bundle.
        presenter.searchClientId = "and/gsa";
        presenter.clientConfigName = presenter.clientConfig.clientName;
        presenter.handleIntent(intent2, savedInstanceState);
        VelvetPresenter$16 callback = new VelvetPresenter$16(presenter, savedInstanceState);
        Activity host = presenter.getActivity();
        ClientConfig clientConfig = presenter.clientConfig;
        ActivityHost activityHost = presenter.host;
        presenter.searchClient = new VelvetSearchClient(host, callback, clientConfig, presenter, activityHost);
        // Both features are also limited to API 21 and up, which setNavigationBarColor below
        // requires. Each feature is turned on by its own presenter config flag.
        presenter.logoHeaderEnabled = presenter.configFlagsProvider.get().getBoolean(951) && Build.VERSION.SDK_INT >= 21;
        presenter.voiceOnboardingShown = presenter.configFlagsProvider.get().getBoolean(1123) && Build.VERSION.SDK_INT >= 21 && presenter.context.getResources().getBoolean(R.bool.supports_bottom_nav_bar);
        // pendingOrdinal and previousOrdinal receive the platform status bar and navigation bar
        // heights in pixels, looked up by resource name in the android package. They later pad the
        // main container and shift the plate and logo header.
        presenter.pendingOrdinal = presenter.context.getResources().getDimensionPixelSize(presenter.context.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        presenter.previousOrdinal = presenter.context.getResources().getDimensionPixelSize(presenter.context.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        setContentView(R.layout.velvet_main);
        this.topLevelContainer = (VelvetTopLevelContainer) findViewById(R.id.velvet_toplevel);
        this.mainContainer = (VelvetMainContainer) findViewById(R.id.velvet_main);
        // On each layout the container size is converted to dp. The search state update is posted
        // as a UI task rather than run inside the layout pass. Example: a 1080 by 1920 px
        // container at density 3.0 is reported as 360 by 640 dp.
        this.mainContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                final int widthDp = toDp(right - left);
                final int heightDp = toDp(bottom - top);
                taskRunner.runUiTask(new NamedUiRunnable("Process browser dimensions") {
                    @Override
                    public void run() {
                        VelvetPresenter presenter = VelvetActivity.this.presenter;
                        Point size = new Point(widthDp, heightDp);
                        // The size from this layout is dropped if the presenter was destroyed or
                        // its search client is not connected by the time the task runs.
                        if (!presenter.mDestroyed) {
                            SearchServiceClient searchClient = presenter.searchClient;
                            if (searchClient.isConnected()) {
                                searchClient.getServiceContext().queryState.browserState.browserDimensions.set(Optional.of(size));
                                SearchState searchState = (SearchState) searchClient.getServiceContext().stateManager.get(SearchState.class);
                                // dimensionsKnown is set only once, so SearchState observers are
                                // notified on the first known size. Later sizes only update
                                // browserDimensions.
                                if (!searchState.dimensionsKnown) {
                                    searchState.dimensionsKnown = true;
                                    searchState.notifyChanged();
                                }
                            }
                        }
                    }
                });
            }
        });
        VelvetMainContainer velvetMainContainer = this.mainContainer;
        ObservableIntPair listener = this.scrollListeners;
        // Adding the same pair twice throws IllegalArgumentException.
        Preconditions.checkArgument(!velvetMainContainer.sizeListeners.contains(listener), "listener already added");
        velvetMainContainer.sizeListeners.add(listener);
        this.scrollContainer = (CoScrollContainer) findViewById(R.id.velvet_scrollview);
        // The scroll container relays out only when its extra top or bottom space actually
        // changes, not on every notification.
        this.scrollListeners.addListener(new SizeListener() {
            @Override
            public final void setSize(int extraTop, int extraBottom) {
                CoScrollContainer scrollContainer = VelvetActivity.this.scrollContainer;
                if (extraTop != scrollContainer.extraTop || extraBottom != scrollContainer.extraBottom) {
                    scrollContainer.extraTop = extraTop;
                    scrollContainer.extraBottom = extraBottom;
                    scrollContainer.relayout(true, 0);
                }
            }
        });
        this.backContent = (VelvetMainContentView) Preconditions.checkNotNull(findViewById(R.id.main_content_back));
        this.backContent.contentHost = this;
        // Derives the padding published through scrollListeners from how far the grid's columns
        // extend below its top padding.
        this.backContent.suggestionGrid.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                ObservableIntPair scrollListeners = VelvetActivity.this.scrollListeners;
                SuggestionGridLayout grid = VelvetActivity.this.backContent.suggestionGrid;
                // Lowest bottom edge over all grid columns.
                int maxBottom = 0;
                for (int columnBottom : grid.columnBottoms) {
                    if (columnBottom > maxBottom) {
                        maxBottom = columnBottom;
                    }
                }
                // Example: column bottoms 400 and 650 with top padding 50 give 600. A negative
                // result is clamped to 0, and a value equal to minContentHeight is also treated as
                // 0.
                int overlap = Math.max(0, maxBottom - grid.getPaddingTop());
                if (overlap == grid.minContentHeight) {
                    overlap = 0;
                }
                // Listeners hear only real changes, so relayouts with unchanged content do not
                // relayout the scroll container again.
                if (scrollListeners.padding != overlap) {
                    scrollListeners.padding = overlap;
                    scrollListeners.notifyListeners();
                }
            }
        });
        this.searchPlate = (VelvetSearchPlate) Preconditions.checkNotNull(findViewById(R.id.velvet_search_plate));
        VelvetSearchPlate velvetSearchPlate = this.searchPlate;
        // The scrollable adapter is created on demand and stored on the plate, so the hider and
        // any later user share one instance.
        if (velvetSearchPlate.scrollable == null) {
            velvetSearchPlate.scrollable = new SearchPlateScrollable(velvetSearchPlate);
        }
        this.searchPlateHider = new ScrollingViewHider(velvetSearchPlate.scrollable,
                this.scrollContainer, this.searchPlate, true);
        this.corpusBar = (CorpusBarView) Preconditions.checkNotNull(findViewById(R.id.corpus_bar_view));
        // The window flags, container padding and plate inset below apply only when at least one
        // of the two bar features is on.
        if (this.presenter.logoHeaderEnabled || this.presenter.voiceOnboardingShown) {
            // Lay out behind the status bar and, if enabled, the navigation bar.
            int flags = 0;
            if (this.presenter.logoHeaderEnabled) {
                // 0x400 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN and 0x200 is
                // View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION.
                flags = 0x400;
            }
            if (this.presenter.voiceOnboardingShown) {
                flags |= 0x200;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
            this.mainContainer.setClipToPadding(false);
            // Top padding grows by the status bar height; bottom padding grows by the navigation
            // bar height only with the voice onboarding feature. Because clipToPadding is false,
            // children still draw inside that padding under the bars.
            this.mainContainer.setPadding(this.mainContainer.getPaddingLeft(),
                    this.mainContainer.getPaddingTop() + this.presenter.pendingOrdinal,
                    this.mainContainer.getPaddingRight(),
                    (this.presenter.voiceOnboardingShown ? this.presenter.previousOrdinal : 0)
                            + this.mainContainer.getPaddingBottom());
            // The negative top inset of the status bar height offsets the extra top padding for
            // the plate.
            this.searchPlate.topInset = -this.presenter.pendingOrdinal;
            if (this.presenter.voiceOnboardingShown) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar_color));
            }
        }
        // The corpus bar gets its own SearchPlateDrawable in mode 2 with a shadow.
        SearchPlateDrawable transitionalDrawable = new SearchPlateDrawable(getResources());
        transitionalDrawable.setMode(2);
        transitionalDrawable.setDrawShadow(true);
        this.corpusBar.setBackground(transitionalDrawable);
        CorpusBarView corpusBarView = this.corpusBar;
        // Created and cached on the corpus bar the same way as the plate's scrollable above.
        if (corpusBarView.scrollable == null) {
            corpusBarView.scrollable = new CorpusBarScrollable(corpusBarView);
        }
        this.corpusHider = new ScrollingViewHider(corpusBarView.scrollable, this.scrollContainer, true);
        // Moves the plate with the scroll container within the range that updateSearchPlateOffset
        // sets.
        this.searchPlateOffsetter = new ViewOffsetter(this.searchPlate, this.scrollContainer);
        this.recreatePending = false;
        // Every touch in the scroll container except ACTION_CANCEL (3) goes to handleBackKey with
        // false. Returning false leaves the event to the container's normal handling.
        this.scrollContainer.dispatchTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent ev) {
                int type = ev.getActionMasked();
                if (type != 3) {
                    VelvetActivity.this.presenter.handleBackKey(type, false);
                }
                return false;
            }
        };
        // Opening the left drawer dismisses the plate. Sliding it blends the status bar colour,
        // but only with the logo header on, a tintable status bar, and the page scrolled no
        // further than the header height.
        this.topLevelContainer.addListener(new NavigationDrawerListener() {
            @Override
            public void onLeftDrawerOpened() {
                VelvetPresenter presenter = VelvetActivity.this.presenter;
                if (presenter.queryBarController != null) {
                    presenter.queryBarController.dismissPlate();
                }
            }

            @Override
            public void onLeftDrawerClosed() {
            }

            @Override
            public void onLeftDrawerSlide(float slideOffset) {
                VelvetPresenter presenter = VelvetActivity.this.presenter;
                if (presenter.logoTransition != null && presenter.logoHeaderEnabled) {
                    StatusBarPresenter statusBarPresenter = presenter.logoTransition;
                    if (presenter.isStatusBarTintable()) {
                        // Example: slideOffset 0.5 gives the colour halfway between the results
                        // and normal status bar colours. Offset 0 also clears drawerSliding.
                        statusBarPresenter.drawerSliding = slideOffset > 0.0F;
                        if (statusBarPresenter.scrollY <= statusBarPresenter.layoutInfo.ensureLogoHeader().getHeaderHeight()) {
                            statusBarPresenter.window.setStatusBarColor((Integer) statusBarPresenter.colorEvaluator
                                    .evaluate(slideOffset, statusBarPresenter.resultsStatusBarColor,
                                            statusBarPresenter.normalStatusBarColor));
                        }
                    }
                }
            }
        });
        // The search client connects only after every view and listener the presenter may touch
        // has been set up.
        this.presenter.searchClient.connect();
        DebugLevels.checkpoint();
        // Stream 3 is AudioManager.STREAM_MUSIC, so the volume keys adjust media volume while this
        // activity is in front.
        setVolumeControlStream(3);
        // Registered here and unregistered in onDestroy.
        this.dumpableRegistry.register(this);
        this.savedOrientation = -1;
    }

    /**
     * A ViewStub inflates only once, so the inflated front content is cached. Its touch listener
     * is attached just that one time.
     */
    @Override
    public final VelvetMainContentView getFrontContent() {
        if (this.frontContent == null) {
            this.frontContent = (VelvetMainContentView) ((ViewStub) Preconditions
                    .checkNotNull(findViewById(R.id.main_content_front_stub))).inflate()
                    .findViewById(R.id.main_content_front);
            this.frontContent.contentHost = this;
            this.frontContent.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent ev) {
                    int type = ev.getActionMasked();
                    // Unlike the scroll container listener, this one passes true and returns the
                    // presenter's answer, so the front content can consume the touch.
                    return type != 3 ? VelvetActivity.this.presenter.handleBackKey(type, true) : false;
                }
            });
        }
        return this.frontContent;
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();
        // Tells the drawer container that content is ready, after the base class has handled the
        // same callback.
        this.topLevelContainer.contentReady = true;
    }

    @Override
    public final VelvetMainContentView getBackContent() {
        return this.backContent;
    }

    @Override
    public final VelvetMainContentView getMainContent() {
        return getBackContent();
    }

    @Override
    public final VelvetMainContentView getMainContentView() {
        return getBackContent();
    }

    @Override
    public final SearchPlateHost getSearchPlate() {
        return this.searchPlate;
    }

    @Override
    public final CorpusBarHost getCorpusBar() {
        return this.corpusBar;
    }

    @Override
    public final AccountNavigationDrawerLayout getDrawerLayout() {
        return this.topLevelContainer;
    }

    @Override
    public void finalize() {
        instanceCount--;
    }

    /**
     * Records presenter state in the outgoing bundle, with the intent starter's state written
     * last.
     */
    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        VelvetPresenter presenter = this.presenter;
        boolean isChangingConfigurations = presenter.isChangingConfigurations();
        // If the bundle the presenter received carries a HandoverId, only that id is carried
        // forward and the search client saves nothing. The handover therefore survives repeated
        // saves.
        if (presenter.mSavedInstanceState == null || !presenter.mSavedInstanceState.containsKey("HandoverId")) {
            presenter.searchClient.onSaveInstanceState(out, isChangingConfigurations);
        } else {
            out.putLong("HandoverId", presenter.mSavedInstanceState.getLong("HandoverId"));
        }
        // Each sub-presenter's type string is stored next to the state it saves itself, under
        // separate front and back keys.
        if (presenter.frontPresenter != null) {
            out.putString("velvet:velvet_presenter:front", presenter.frontPresenter.type);
            presenter.frontPresenter.saveState(out, isChangingConfigurations);
        }
        if (presenter.backPresenter != null) {
            out.putString("velvet:velvet_presenter:back", presenter.backPresenter.type);
            presenter.backPresenter.saveState(out, isChangingConfigurations);
        }
        if (presenter.contentController != null) {
            presenter.contentController.corpusBar.saveState(out);
        }
        presenter.host.getSearchPlate().saveInstanceState(out);
        // The changing_config key is written only when true, so its absence means a plain save.
        if (isChangingConfigurations) {
            out.putBoolean("velvet:velvet_presenter:changing_config", true);
        }
        if (presenter.navigationDrawerPresenter != null) {
            presenter.navigationDrawerPresenter.onSaveInstanceState(out);
        }
        if (presenter.logoHeaderPresenter != null) {
            LogoHeaderPresenter logoHeaderPresenter = presenter.logoHeaderPresenter;
            // show_logo_header is written only when the header is shown. The other logo header
            // values are always written.
            if (logoHeaderPresenter.logoHeaderShown) {
                out.putBoolean("velvet:logo_header_presenter:show_logo_header", logoHeaderPresenter.logoHeaderShown);
            }
            out.putBoolean("velvet:logo_header_presenter:is_magic_mic_enabled", logoHeaderPresenter.microphoneActive);
            out.putBoolean("velvet:logo_header_presenter:should_show_doodle", logoHeaderPresenter.hasDoodle);
            out.putBoolean("velvet:logo_header_presenter:should_show_dots", logoHeaderPresenter.showLogoOnEmptyQuery);
            out.putLong("velvet:logo_header_presenter:voice_query_commit_id", logoHeaderPresenter.lastCommitId);
        }
        // Whether the query corrector is enabled depends on both the config flags and the
        // accessibility manager.
        out.putBoolean("search:query_corrector_v2",
                QueryCorrectorUtil.isEnabled(presenter.configFlagsProvider.get(), presenter.getAccessibilityManager()));
        this.activityResultHandler.onSaveInstanceState(out);
    }

    @Override
    public final void clearIntent() {
        // Clears the activity's current intent, so a later getIntent() no longer returns it.
        setIntent(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        VelvetPresenter presenter = this.presenter;
        presenter.mStarted = true;
        if (presenter.backPresenter != null) {
            presenter.backPresenter.onStart();
            presenter.backPresenter.setActive(true);
        } else {
            ScrollableContentView backContent = presenter.host.getBackContent();
            if (backContent != null) {
                backContent.suggestionGrid.setActive(true);
            }
        }
        if (presenter.frontPresenter != null) {
            presenter.frontPresenter.onStart();
            presenter.frontPresenter.setActive(true);
        }
        if (presenter.navigationDrawerPresenter == null) {
            presenter.taskRunner.runUiTaskOnIdle(presenter.delayedDrawerInitialise);
        } else {
            presenter.navigationDrawerPresenter.onStart();
        }
        presenter.host.addScrollListener(presenter);
        // Only a pending intent whose dismiss-keyguard extra is true adds flag 4194304,
        // WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD. onStop clears the same flag.
        boolean dismissKeyguard = presenter.pendingIntent != null && presenter.pendingIntent
                .getBooleanExtra("dismiss-keyguard", false);
        if (dismissKeyguard) {
            // WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            presenter.host.getWindow().addFlags(4194304);
        }
        DebugLevels.checkpoint();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before setupFromIntent2(false) runs, so setup sees a resumed presenter.
        VelvetPresenter presenter = this.presenter;
        presenter.resumed = true;
        presenter.setupFromIntent2(false);
        // The accessibility delegate is installed on the top-level view only while touch
        // exploration is on.
        if (presenter.getAccessibilityManager().isEnabled()) {
            if (presenter.getAccessibilityManager().isTouchExplorationEnabled()) {
                View view = presenter.host.getActivity().findViewById(R.id.velvet_toplevel);
                if (view != null) {
                    view.setAccessibilityDelegate(presenter.presenterFlags);
                }
            }
        }
        if (presenter.layoutState != null) {
            LocationSettingsHelper layoutState = presenter.layoutState;
            // A bundle held back until resume is sent once as event 7 and then dropped.
            if (layoutState.pendingBundle != null) {
                layoutState.serviceConnection.sendEvent(7, layoutState.pendingBundle);
                layoutState.pendingBundle = null;
            }
        }
        // A mode change that is still pending is restarted: the old one is cancelled and
        // changeModeTask is posted.
        if (presenter.pendingMode != presenter.currentMode) {
            presenter.cancelModeChange();
            presenter.taskRunner.runUiTask(presenter.changeModeTask);
        }
        if (presenter.presenterState.launchPending) {
            presenter.tasksProvider.get().recordLaunch();
        }
        // Logging and the activity state record happen only for a real resume, not a restart after
        // a configuration change.
        if (!presenter.host.isChangingConfigurations()) {
            EventLogger.log(LogEvents.forSource("voice-search"));
            EventLogger.recordActivityState(1);
        }
        if (presenter.backPresenter != null) {
            presenter.backPresenter.onResume();
        }
        if (presenter.frontPresenter != null) {
            presenter.frontPresenter.onResume();
        }
        if (presenter.queryBarController != null) {
            presenter.queryBarController.onResume();
        }
        presenter.context.getResources();
        DebugLevels.checkpoint();
        // The presenter listens to the search client only while resumed; onPause removes it.
        presenter.searchClient.stateListeners.add(presenter);
        presenter.taskRunner.runUiTaskOnIdle(presenter.delayedResume);
        if (presenter.navigationDrawerPresenter != null) {
            presenter.navigationDrawerPresenter.updateDrawerViews();
        }
        if (presenter.logoHeaderPresenter != null) {
            presenter.logoHeaderPresenter.onResume();
        }
        // Any running fade on the scroll container is cancelled and its alpha reset to fully
        // opaque.
        presenter.host.getScrollContainer().animate().cancel();
        presenter.host.getScrollContainer().setAlpha(1.0f);
        DebugLevels.checkpoint();
        // The recreation asked for by markForRecreate runs now that the activity is resumed.
        if (this.recreatePending) {
            this.recreatePending = false;
            this.taskRunner.runUiTask(new NamedUiRunnable("RecreateActivity") {
                @Override
                public void run() {
                    VelvetActivity.this.recreate();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // The overflow menu is dismissed on every pause, even when the presenter block below is
        // skipped.
        if (this.overflowMenu != null) {
            this.overflowMenu.dismiss();
            this.overflowMenu = null;
        }
        VelvetPresenter presenter = this.presenter;
        // The presenter work runs only if onResume marked it resumed. It leaves resumed false, so
        // a second pause skips it.
        if (presenter.resumed) {
            // hidden stays true only while this block runs and is set back to false at its end.
            presenter.starting = true;
            presenter.finishing = false;
            presenter.hidden = true;
            if (presenter.backPresenter != null) {
                LegacyUiView backPresenter = presenter.backPresenter;
            }
            if (presenter.frontPresenter != null) {
                LegacyUiView frontPresenter = presenter.frontPresenter;
            }
            if (presenter.queryBarController != null) {
                SearchPlatePresenter queryBarController = presenter.queryBarController;
                // The proximity sensor listener is unregistered only when both the sensor manager
                // and the sensor exist.
                if (queryBarController.sensorManager != null && queryBarController.proximitySensor != null) {
                    queryBarController.sensorManager.unregisterListener(queryBarController.sensorListener);
                }
            }
            if (presenter.logoHeaderPresenter != null) {
                LogoHeaderPresenter logoHeaderPresenter = presenter.logoHeaderPresenter;
                logoHeaderPresenter.resumed = false;
                logoHeaderPresenter.stateManager.removeObserver(logoHeaderPresenter);
            }
            // Refresh the config when forced, when the clock went backwards or when it is older than a day.
            boolean logInBackground;
            if (presenter.configFlagsProvider.get().getBoolean(403)) {
                logInBackground = true;
            } else {
                long elapsedRealtime = presenter.mailerProvider.get().elapsedRealtime();
                long lastDownload = presenter.searchConfigHolder.get().getPreferences()
                        .getLong("gsa_config_last_download_time", 0L);
                // Example: a last download at 1,000,000 ms and now at 90,000,000 ms differ by
                // 89,000,000, above 86,400,000, so the request runs. A missing time reads as 0.
                logInBackground = elapsedRealtime < lastDownload || elapsedRealtime - lastDownload > 86400000L;
            }
            if (logInBackground) {
                presenter.tasksProvider.get().runAfter("send_gsa_home_request", 0L);
            }
            // The interaction is recorded only when the pause is not a configuration change, the
            // keyguard is not locked and presenter state exists.
            if (!presenter.isChangingConfigurations() && !presenter.isKeyguardLocked2() && presenter.state != null) {
                ((ActionState) presenter.state.get(ActionState.class)).onInteraction(1, 4, UndoableUserInteraction.NO_UNDO);
            }
            presenter.searchClient.stateListeners.remove(presenter);
            presenter.resumed = false;
            presenter.cancelModeChange();
            // This logging is skipped for configuration-change pauses, matching the check in
            // onResume.
            if (!presenter.host.isChangingConfigurations()) {
                EventLogger.recordActivityState(2);
                EventLogger.log(LogEvents.empty());
                presenter.host.closeOptionsMenu();
            }
            presenter.hidden = false;
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        VelvetPresenter presenter = this.presenter;
        presenter.mStarted = false;
        presenter.starting = false;
        if (presenter.backPresenter != null) {
            presenter.backPresenter.setActive(false);
            presenter.backPresenter.onStop();
        }
        if (presenter.frontPresenter != null) {
            presenter.frontPresenter.setActive(false);
            presenter.frontPresenter.onStop();
        }
        if (presenter.navigationDrawerPresenter != null) {
            presenter.navigationDrawerPresenter.onStop();
            presenter.navigationDrawerPresenter.onDestroy();
            presenter.navigationDrawerPresenter = null;
        }
        presenter.drawerController = null;
        presenter.host.removeScrollListener(presenter);
        // The search client is told whether this stop belongs to a configuration change.
        if (!presenter.isChangingConfigurations()) {
            presenter.searchClient.onStop(false);
        } else {
            presenter.searchClient.onStop(true);
        }
        presenter.resetPresenters();
        // Clears the keyguard flag that onStart may have added, checking the window's current
        // flags first.
        if (BitFlags.contains(presenter.host.getWindow().getAttributes().flags, 4194304L)) {
            presenter.host.getWindow().clearFlags(4194304);
        }
        // The back content always exists; the front content exists only once getFrontContent has
        // inflated it.
        this.backContent.onActivityStop();
        if (this.frontContent != null) {
            this.frontContent.onActivityStop();
        }
        super.onStop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // handleIncomingIntent runs first. Super and the presenter then read getIntent(), which
        // need not be the argument.
        handleIncomingIntent(intent);
        super.onNewIntent(getIntent());
        VelvetPresenter presenter = this.presenter;
        // Passing a null bundle marks the intent as fresh. Presenters are reset, the logo hidden,
        // and setup replayed with true, unlike the false used in onResume.
        presenter.handleIntent(getIntent(), null);
        presenter.resetPresenters();
        if (presenter.logoHeaderPresenter != null) {
            presenter.logoHeaderPresenter.setLogoShown(false, 1);
        }
        presenter.setupFromIntent2(true);
    }

    @Override
    public void onDestroy() {
        // All posted tasks are cancelled first, so none can run against the presenter while it is
        // torn down.
        this.taskRunner.cancelUiTask(this.windowFocusTask);
        VelvetPresenter presenter = this.presenter;
        presenter.mDestroyed = true;
        presenter.cancelModeChange();
        presenter.taskRunner.cancelUiTask(presenter.delayedInitialise);
        presenter.taskRunner.cancelUiTask(presenter.delayedServiceConnect);
        presenter.taskRunner.cancelUiTask(presenter.delayedResume);
        presenter.taskRunner.cancelUiTask(presenter.updateMainContentTask);
        if (presenter.navigationDrawerPresenter != null) {
            presenter.navigationDrawerPresenter.onDestroy();
            presenter.navigationDrawerPresenter = null;
        }
        // This branch dereferences contentController and queryBarController without null checks,
        // so both must exist whenever serviceConnected is true.
        if (presenter.serviceConnected) {
            presenter.resetPresenters();
            presenter.contentController.onDetach();
            presenter.queryBarController.onDetach();
            presenter.contentController = null;
            presenter.queryBarController = null;
            if (presenter.logoHeaderPresenter != null) {
                LogoHeaderPresenter logoHeaderPresenter = presenter.logoHeaderPresenter;
                logoHeaderPresenter.mAttached = false;
                if (logoHeaderPresenter.showTaskPosted && logoHeaderPresenter.showTask != null) {
                    logoHeaderPresenter.uiTaskRunner.cancelUiTask(logoHeaderPresenter.showTask);
                }
                // The logo header presenter's references are cleared after its pending show task
                // is cancelled.
                logoHeaderPresenter.searchPlate = null;
                logoHeaderPresenter.mainContent = null;
                logoHeaderPresenter.stateManager = null;
                logoHeaderPresenter.uiTaskRunner = null;
                presenter.logoHeaderPresenter = null;
            }
        }
        presenter.host.detachWebView();
        presenter.host.detachNativeView();
        // searchClient becomes null here, which onContactSelected checks before sending.
        presenter.searchClient.disconnect();
        presenter.searchClient = null;
        presenter.queryState = null;
        presenter.networkListener = null;
        presenter.logoTransition = null;
        this.dumpableRegistry.unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onContactSelected(Intent intent) {
        VelvetPresenter presenter = this.presenter;
        if (presenter.searchClient != null) {
            Bundle actionBundle = new Bundle();
            actionBundle.putParcelable("ActionContactSelected", intent);
            presenter.searchClient.sendEvent(12, actionBundle);
        }
    }

    final int toDp(int px) {
        // The cast truncates toward zero. Example: 1081 px at density 3.0 is 360.33, reported as
        // 360 dp.
        return (int) (((float) px) / getResources().getDisplayMetrics().density);
    }

    @Override
    public final CoScrollContainer getScrollContainer() {
        return this.scrollContainer;
    }

    @Override
    public final void assertNotInLayout() {
        View mainContainer = this.mainContainer;
        // The check runs only on API 18 and later, where View.isInLayout exists; earlier versions
        // pass without checking.
        if (AndroidVersion.SDK_INT >= 18) {
            Preconditions.checkState(!mainContainer.isInLayout());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A gain of focus is posted; a loss is reported to the presenter at once after cancelling
        // any queued gain.
        if (hasFocus) {
            this.taskRunner.runUiTask(this.windowFocusTask);
            return;
        }
        this.taskRunner.cancelUiTask(this.windowFocusTask);
        this.presenter.onWindowFocusChanged(false);
    }

    final void updateSearchPlateOffset() {
        // With the corpus bar shown, the plate is pinned at offset 0. Otherwise it may move from
        // the top inset to the inset plus its measured height. Example: inset 200 and height 120
        // give 200 to 320.
        if (this.corpusBarShown) {
            ViewOffsetter offsetter = this.searchPlateOffsetter;
            offsetter.collapsed = true;
            offsetter.target.setOffset(0.0F);
        } else {
            ViewOffsetter offsetter = this.searchPlateOffsetter;
            offsetter.minOffset = this.searchPlateTopInset;
            offsetter.maxOffset = this.searchPlateTopInset + this.searchPlate.getMeasuredHeight();
            offsetter.collapsed = false;
            offsetter.update();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        VelvetPresenter presenter = this.presenter;
        // Keys are handled here only while the search client is active. Back (4) first closes an
        // open drawer, then lets the front and then the back presenter consume it, and only then
        // calls goBack. Search (84) focuses the query.
        if (presenter.searchClient.isActive()) {
            if (keyCode == 4) {
                if (!presenter.host.getDrawerLayout().closeDrawerIfOpen() &&
                        (presenter.frontPresenter == null || !presenter.frontPresenter.onBackPressed()) &&
                        (presenter.backPresenter == null || !presenter.backPresenter.onBackPressed())) {
                    handled = presenter.goBack();
                } else {
                    handled = true;
                }
            } else if (keyCode == 84) {
                presenter.queryBarController.searchPlate.requestQueryFocus();
                handled = true;
            } else {
                handled = false;
            }
        }
        // Keys left unhandled, including all keys while the client is inactive, fall through to
        // the base class.
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        VelvetPresenter presenter = this.presenter;
        new MenuInflater(presenter.context).inflate(R.menu.settings, menu);
        MenuItem settingsItem = menu.findItem(R.id.menu_settings);
        // The settings intent is limited to this app's package. Flag 524288 is
        // Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET.
        Intent intent = new Intent("android.search.action.SEARCH_SETTINGS");
        intent.addFlags(524288);
        intent.setPackage(presenter.context.getPackageName());
        settingsItem.setIntent(intent);
        menu.add(R.string.help_and_feedback).setOnMenuItemClickListener(new VelvetPresenter$5(presenter));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final IntentDispatcher getIntentLauncher() {
        return this.activityResultHandler;
    }

    @Override
    public final com.google.android.apps.gsa.shared.util.intent.IntentStarter getIntentStarter() {
        return this.activityResultHandler;
    }

    @Override
    public final PermissionRequester getPermissionRequester() {
        return this.permissionHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // finishing is set before the starter dispatches the result.
        this.presenter.finishing = true;
        this.activityResultHandler.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The requester handles the result first. Afterwards, a current PermissionPuntAction has
        // its pending request started only if every permission it requires was granted.
        this.permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VelvetPresenter presenter = this.presenter;
        VoiceAction currentAction;
        if (presenter.state == null) {
            Logger2.logError("VelvetPresenter", "Can't get current voice action.");
            presenter.errorReporter.get().reportError(12187320);
            currentAction = null;
        } else {
            currentAction = ((ActionState) presenter.state.get(ActionState.class)).getVoiceAction();
        }
        if (currentAction instanceof PermissionPuntAction) {
            PermissionPuntAction puntAction = (PermissionPuntAction) currentAction;
            // Granted permissions are removed from a copy of the required set, so the action's own
            // collection is left as it was. Example: required A and B with only A granted leaves
            // B, and nothing starts.
            Set<String> permissionSet = new HashSet<>(puntAction.requiredPermissions);
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == 0) {
                    permissionSet.remove(permissions[i]);
                }
            }
            if (permissionSet.isEmpty()) {
                this.activityResultHandler.startPendingRequest(puntAction.pendingRequest);
            }
        }
    }

    @Override
    public final void deliverPendingActivityResult() {
        ActivityIntentStarter dispatcher = this.activityResultHandler;
        PendingActivityResult pendingResult = dispatcher.pendingResult;
        // The field is cleared before handling, so a stored result is delivered at most once.
        dispatcher.pendingResult = null;
        if (pendingResult != null) {
            dispatcher.handleActivityResult(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
        }
    }

    @Override
    public final void setSearchPlateMode(int mode, boolean hideNavBarIfFullScreen, boolean forceLayout) {
        this.searchPlateHider.setMode(mode, hideNavBarIfFullScreen, forceLayout);
        // Mode 2 also records that the corpus bar is shown, and the offset is recomputed after
        // every mode change.
        this.corpusBarShown = mode == 2;
        updateSearchPlateOffset();
    }

    @Override
    public final void setCorpusBarMode(int mode, boolean hideNavBarIfFullScreen) {
        this.corpusHider.setMode(mode, hideNavBarIfFullScreen, true);
    }

    @Override
    public final HeaderView getLogoHeader() {
        // Inflates the header into the main container on first use, just before headerAnchor,
        // using a layout looked up by name. The listeners and hider below are set up only on that
        // first call.
        if (this.logoHeader == null) {
            VelvetMainContainer velvetMainContainer = this.mainContainer;
            if (velvetMainContainer.logoHeader == null) {
                velvetMainContainer.addView(LayoutInflater.from(velvetMainContainer.getContext()).inflate(velvetMainContainer.getContext().getResources()
                                .getIdentifier("google_logo_or_doodle", "layout", velvetMainContainer.getContext().getPackageName()), velvetMainContainer, false),
                        velvetMainContainer.indexOfChild(velvetMainContainer.headerAnchor));
                velvetMainContainer.logoHeader = (LogoHeaderView) velvetMainContainer.findViewById(R.id.logo_header);
                velvetMainContainer.logoHeader.addHeightListener(new VelvetMainContainer.HeaderHeightListener(velvetMainContainer));
            }
            this.logoHeader = velvetMainContainer.logoHeader;
            // With the logo header behind the status bar, its top margin is reduced by the status
            // bar height, which offsets the top padding added in onCreate.
            if (this.presenter.logoHeaderEnabled) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.logoHeader.getLayoutParams();
                params.topMargin -= this.presenter.pendingOrdinal;
                this.logoHeader.setLayoutParams(params);
            }
            // Each height change stores the height in the scroll container and gives it to both
            // hiders as their top offset. Example: a 300 px header sets both insets to 300 and the
            // plate range to start at 300.
            this.logoHeader.addHeightListener(new HeightListener() {
                @Override
                public final void onHeightChanged(int headerHeight) {
                    scrollContainer.headerState.headerHeight = headerHeight;
                    searchPlateTopInset = 0;
                    if (logoHeader != null) {
                        searchPlateTopInset += logoHeader.getHeaderHeight();
                    }
                    searchPlateHider.setTopOffset(searchPlateTopInset, true);
                    updateSearchPlateOffset();
                    corpusBarTopInset = 0;
                    if (logoHeader != null) {
                        corpusBarTopInset += logoHeader.getHeaderHeight();
                    }
                    corpusHider.setTopOffset(corpusBarTopInset, true);
                }
            });
            this.logoHider = new ScrollingViewHider(this.logoHeader, this.scrollContainer, true);
            // The logo hider starts in mode 2.
            this.logoHider.setMode(2, true, false);
        }
        return this.logoHeader;
    }

    @Override
    public final void showSearchPlate() {
        this.searchPlateHider.show();
    }

    @Override
    public final void hideSearchPlate() {
        this.searchPlateHider.hide(0, 4);
    }

    @Override
    public final void showCorpusBar() {
        this.corpusHider.show();
    }

    @Override
    public final void hideCorpusBar() {
        this.corpusHider.hide(0, 4);
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void attachWebView(View webView) {
        // Nothing happens when this view is already the attached one. A view held by another
        // parent is removed from it, with a warning and an error record.
        if (webView != this.webView) {
            this.webView = webView;
            if (webView.getParent() != null) {
                ViewGroup current = (ViewGroup) webView.getParent();
                // The field was already updated above, so this early return still leaves the view
                // recorded as attached.
                if (current == this.scrollContainer) {
                    Logger2.logWarning("VelvetActivity", "WebView already attached.");
                    return;
                }
                Logger2.logWarning("VelvetActivity", "Force-detached WebView from previous parent: %s", current);
                ErrorReporter.recordError(19529580);
                current.removeView(webView);
            }
            if (webView.getLayoutParams() == null) {
                webView.setLayoutParams(this.scrollContainer.createChildLayoutParams());
            }
            // Index 0 places the web view below the scroll container's other children.
            this.scrollContainer.addView(webView, 0);
        }
    }

    @Override
    public final void detachWebView() {
        if (this.webView != null) {
            // Behaviour 5 is set on the view's layout params before removal. With touch
            // exploration on, the detached view is also made INVISIBLE (4).
            CoScrollLayoutParams lp = (CoScrollLayoutParams) this.webView.getLayoutParams();
            lp.setBehavior(5);
            this.scrollContainer.removeView(this.webView);
            this.webView.setFocusable(false);
            this.webView.setFocusableInTouchMode(false);
            AccessibilityManager am = this.presenter.getAccessibilityManager();
            if (am.isEnabled() && am.isTouchExplorationEnabled()) {
                this.webView.setVisibility(4);
            }
            this.webView = null;
        }
    }

    @Override
    public final View getWebView() {
        return this.webView;
    }

    @Override
    public final void attachNativeView(View nativeInlineResultView) {
        // Attaching the current native view again throws IllegalStateException. A view already in
        // the grid returns early without replacing the field.
        Preconditions.checkState(nativeInlineResultView != this.nativeView, "Attempted to attach native view that is already the attached native view.");
        SuggestionGridLayout grid = this.backContent.suggestionGrid;
        if (nativeInlineResultView.getParent() != null) {
            ViewGroup current = (ViewGroup) nativeInlineResultView.getParent();
            if (current == grid) {
                Logger2.logWarning("VelvetActivity", "Native View already attached.");
                return;
            }
            Logger2.logWarning("VelvetActivity", "Force-detached Native view from previous parent: %s", current);
            ErrorReporter.recordError(26555132);
            current.removeView(nativeInlineResultView);
        }
        // Any previous native view is removed from the grid before the new one is recorded.
        detachNativeView();
        this.nativeView = nativeInlineResultView;
        // The native view joins the grid as a card that cannot be dismissed and has no appear or
        // disappear animation.
        GridLayoutParams lp = new GridLayoutParams(grid.generateDefaultLayoutParams());
        lp.dismissible = false;
        lp.appearAnimation = GridAnimation.NONE;
        lp.disappearAnimation = GridAnimation.NONE;
        this.nativeView.setLayoutParams(lp);
        grid.addView(this.nativeView);
    }

    @Override
    public final void detachNativeView() {
        if (this.nativeView != null) {
            this.backContent.suggestionGrid.removeView(this.nativeView);
            this.nativeView = null;
        }
    }

    @Override
    public final void attachView(View view) {
        // Only the most recent view is remembered for detachView.
        this.mainContainer.addView(view);
        this.attachedView = view;
    }

    @Override
    public final void detachView() {
        if (this.attachedView != null) {
            this.mainContainer.removeView(this.attachedView);
            this.attachedView = null;
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("VelvetActivity state");
        dumper.dump(this.presenter);
        if (this.frontContent != null) {
            dumper.dumpChild("Current front content", this.frontContent);
        }
        dumper.dumpChild("Current back content", this.backContent);
        dumper.dumpChild("Corpus hider", this.corpusHider);
        dumper.dumpChild("Search plate hider", this.searchPlateHider);
        dumper.dump(this.searchPlate);
        if (this.nativeView != null) {
            View view = this.nativeView;
            // The parent flag is marked sensitive, while visibility, height and width are not.
            dumper.dumpFormatted("Native result: p:%b v:%d h:%d w: %d",
                    Redactable.sensitive(Boolean.valueOf(view.getParent() != null)),
                    Redactable.nonSensitive(Integer.valueOf(view.getVisibility())),
                    Redactable.nonSensitive(Integer.valueOf(view.getHeight())),
                    Redactable.nonSensitive(Integer.valueOf(view.getWidth())));
            return;
        }
        dumper.dumpValue(Redactable.nonSensitive("No attached native result"));
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
        Dumper dumper = Dumper.create(0L);
        dumper.dump(this);
        dumper.writeTo(writer, prefix);
    }

    @Override
    public final void setTaskDescriptionLabel(String title) {
        // ActivityManager.TaskDescription exists only from API 21, so earlier versions skip the
        // label.
        if (AndroidVersion.SDK_INT >= 21) {
            setTaskDescription(new ActivityManager.TaskDescription(title));
        }
    }

    @Override
    public final void addScrollListener(SizeListener listener) {
        this.scrollListeners.addListener(listener);
    }

    @Override
    public final void removeScrollListener(SizeListener listener) {
        // Throws IllegalStateException if the listener was not registered.
        Preconditions.checkState(this.scrollListeners.listeners.remove(listener), "Listener previously added.");
    }

    @Override
    public final void fixedUiScrollTo(int scrollPx, int totalPxInset) {
        // Both hiders receive the inset before the scroll happens.
        this.searchPlateHider.scrollInset = totalPxInset;
        this.corpusHider.scrollInset = totalPxInset;
        this.scrollContainer.scrollTo(scrollPx, totalPxInset);
    }

    @Override
    public final void markForRecreate() {
        this.recreatePending = true;
    }

    @Override
    public final Bundle getLogoPositionState() {
        // Without a header or logo view, the bundle holds only logo-visible false.
        if (this.logoHeader == null) {
            return createLogoHiddenBundle();
        }
        View logoView = this.logoHeader.findViewById(R.id.new_logo_header_logo_view);
        if (logoView == null) {
            return createLogoHiddenBundle();
        }
        // The size is the logo's scaled width and height. It counts as visible when its top is
        // below screen row 0. Its position subtracts the height lost to scaling. Example: height
        // 100, scaleY 0.8 and top 40 give size height 80 and position 20.
        float[] currentSize = new float[]{logoView.getWidth() * logoView.getScaleX(),
                logoView.getHeight() * logoView.getScaleY()};
        int[] position = new int[2];
        logoView.getLocationOnScreen(position);
        boolean visible = position[1] > 0;
        float verticalScaleOffset = ((float) logoView.getHeight()) - currentSize[1];
        Bundle logoState = new Bundle();
        logoState.putFloat("sp-position-on-srp", this.searchPlate.getY());
        logoState.putFloat("logo-position", ((float) logoView.getTop()) - verticalScaleOffset);
        logoState.putBoolean("logo-visible", visible);
        logoState.putFloatArray("logo-size", currentSize);
        return logoState;
    }

    @Override
    public final void restoreOrientation() {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so with nothing saved, any other request reverts
        // to unspecified.
        if (this.savedOrientation != getRequestedOrientation()) {
            setRequestedOrientation(this.savedOrientation);
            this.savedOrientation = -1;
        }
    }

    @Override
    public final void lockOrientation() {
        // 5 is SCREEN_ORIENTATION_NOSENSOR. The previous request is saved only when not already
        // locked, so a second lock keeps the first saved value.
        if (getRequestedOrientation() != 5) {
            this.savedOrientation = getRequestedOrientation();
            setRequestedOrientation(5);
        }
    }

    private final Bundle createLogoHiddenBundle() {
        Bundle result = new Bundle();
        result.putBoolean("logo-visible", false);
        return result;
    }

    @Override
    public final void applySuggestMode(int suggestMode, boolean reset, boolean animate) {
        // The mode is stored even before onCreate has created searchPlateHider, which the check
        // below guards.
        this.suggestMode = suggestMode;
        // Suggestions are typed into the plate, so it is brought back whenever they show.
        if (suggestMode != 0 && this.searchPlateHider != null) {
            showSearchPlate();
        }
    }

    @Override
    public final Bundle getHeaderAnimation() {
        return getLogoPositionState();
    }

    @Override
    public final void onStateUpdate() {
        // The state may not change the views while they are laid out.
        assertNotInLayout();
    }

    @Override
    public final void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    @Override
    public final void applyPendingReset() {
        // Scrolls the container back to the top and brings the plate back.
        this.scrollContainer.scrollToY(0);
        showSearchPlate();
    }

    @Override
    public final void applyPendingReveal() {
        // The corpus bar is shown only if the last plate mode was 2.
        showSearchPlate();
        if (this.corpusBarShown) {
            showCorpusBar();
        }
    }

    @Override
    public final void setUiState(int uiState, boolean sizeChanged) {
        // With results the plate scrolls away with them and returns at once (mode 1); otherwise it
        // stays at its offset (mode 0). A size change lays the plate out again.
        if (this.uiState != uiState || sizeChanged) {
            // Example: moving from state 3 to 4 sets plate mode 1; repeating 4 without a size
            // change does nothing.
            this.uiState = uiState;
            setSearchPlateMode(uiState == 4 ? 1 : 0, false, sizeChanged);
        }
    }

    @Override
    public final void applyPendingResultsUpdate() {
        // Forces a relayout of the scroll container.
        this.scrollContainer.relayout(true, 0);
    }

    @Override
    public final void applyPendingCollapse() {
        if (this.logoHeader != null) {
            // Collapses the logo header when one exists.
            this.logoHeader.setLogoExpanded(false, false);
        }
    }

    @Override
    public final void prepareForIntent() {
        // onCreate hands the first intent over before the views exist.
        if (this.topLevelContainer != null) {
            this.topLevelContainer.closeDrawerIfOpen();
        }
    }

    @Override
    public final View getHeaderView() {
        // Only a header laid out in the scrolled content has a scroll position of its own.
        if (this.logoHeader != null
                && this.logoHeader.getLayoutParams() instanceof com.google.android.apps.gsa.shared.ui.ScrollingLayoutParams) {
            return this.logoHeader;
        }
        return null;
    }

    /**
     * The search plate also serves as the logo manager.
     */
    @Override
    public final VelvetSearchPlate getLogoManager() {
        return this.searchPlate;
    }

    @Override
    public final void onPresentersReady() {
        // A result that came back before the presenters were attached is handed over now.
        deliverPendingActivityResult();
    }

    @Override
    public final void addOnboardingView(View view) {
        // Added without being tracked, so detachView does not remove it.
        this.mainContainer.addView(view);
    }

    @Override
    public final ViewGroup getContainerView() {
        return this.mainContainer;
    }

    @Override
    public final VelvetTopLevelContainer getMainLayout() {
        return this.topLevelContainer;
    }
}
