/*
 * Shows, hides and switches the logo header above search results according to search state.
 * onResume registers it with the StateEventBus; onStateChanged then tracks the search plate mode
 * in currentState and previousState, updates visibility through updateLogoVisibility and
 * setLogoShown, and changes the header state on query and hotword changes. ensureLogoHeader
 * fetches the header view lazily, wires click listeners, loads logo images off the UI thread and
 * picks the first header state. Header state 0 is used with a doodle and 2 without one, while 1 is
 * set for committed text queries and active speech detection. The public fields stateManager,
 * searchPlate, mainContent and uiTaskRunner must be set before these methods run.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateObserver;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.searchplate.SearchPlateLogo;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.header.HeaderView;
import com.google.android.apps.gsa.shared.ui.header.LogoHeaderView;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.config.GrecoModelNames;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.gsa.logoview.LogoView;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;

public class LogoHeaderPresenter implements View.OnClickListener, StateObserver {
    private static long animationDelay = 500L;
    public TaskRunner uiTaskRunner;
    public boolean resumed;
    public StateEventBus stateManager;
    public boolean microphoneActive;
    public ActivityHost searchPlate;
    public VelvetPresenter mainContent;
    SearchViewState viewState;
    public boolean logoHeaderShown;
    HeaderView logoHeader;
    private View logoView;
    ImageView googleLogo;
    private ImageView doodleView;
    private ImageView burgerButton;
    BitmapDrawable doodleDrawable;
    int doodleWidth;
    int doodleHeight;
    /**
     * When set and the mode is 5 or 12, updateLogoVisibility shows the header at once with mode 2;
     * onStateChanged clears it when the mode leaves 5 or 12 for another mode.
     */
    boolean showInstantly;
    public ShowLogoHeaderTask showTask;
    /**
     * True while showTask waits in the idle queue, so setLogoShown posts it at most once;
     * ShowLogoHeaderTask clears it when it runs.
     */
    public boolean showTaskPosted;
    /**
     * Set by setDoodleDrawable from whether the drawable is non-null; wherever the header is
     * reset, it chooses state 0 over state 2.
     */
    public boolean hasDoodle;
    public boolean mAttached;
    /**
     * Both start at -1; previousState stays -1 until the mode has changed twice, which keeps
     * updateLogoVisibility from hiding the header after the first change.
     */
    private int currentState = -1;
    private int previousState = -1;
    /**
     * Read only by ensureLogoHeader, where it lets a non-empty query start the header in state 1.
     */
    public boolean showLogoOnEmptyQuery = true;
    /**
     * Commit id of the last committed text query that moved the header to state 1, so the same
     * commit is not applied twice.
     */
    public long lastCommitId = 0L;
    private long lastLogoShownTime = 0L;
    private final HotwordFlagReader speechSettings;

    public LogoHeaderPresenter(HotwordFlagReader speechSettings) {
        this.speechSettings = speechSettings;
    }

    public final void onResume() {
        // Once registered, onStateChanged receives events that match getRequiredFlags.
        this.stateManager.addObserver(this);
        // While resumed, setDoodleDrawable passes false as the second setState argument; before resume it
        // passes true.
        this.resumed = true;
    }

    /**
     * The doodle is stored even when the header or plate is missing, so that ShowDoodleTask can
     * apply it later.
     */
    public final void setDoodleDrawable(BitmapDrawable logo, int logoWidth, int logoHeight) {
        this.doodleDrawable = logo;
        this.doodleWidth = logoWidth;
        this.doodleHeight = logoHeight;
        // Without a header nothing is drawn yet; ensureLogoHeader posts ShowDoodleTask to call
        // this again once the header exists.
        if (this.logoHeader != null && this.searchPlate != null) {
            boolean z;
            // When the logo header is enabled, mainContent.pendingOrdinal becomes the doodle's top
            // offset.
            if (this.mainContent.logoHeaderEnabled) {
                LogoHeaderView logoHeaderView = (LogoHeaderView) this.logoHeader;
                int topOffset = this.mainContent.pendingOrdinal;
                logoHeaderView.doodleOffsetEnabled = true;
                logoHeaderView.doodleOffset = topOffset;
            }
            this.logoHeader.setDoodle(this.doodleDrawable, this.doodleWidth, this.doodleHeight);
            // A null drawable clears hasDoodle, so the header falls back to state 2.
            if (logo != null) {
                z = true;
            } else {
                z = false;
            }
            this.hasDoodle = z;
            // A header in state 1 is left alone, so a doodle change does not switch it away while
            // a committed query or speech detection holds it there.
            if (this.logoHeader.getState() != 1) {
                if (this.hasDoodle) {
                    HeaderView headerView = this.logoHeader;
                    if (this.resumed) {
                        z = false;
                    } else {
                        z = true;
                    }
                    headerView.setState(0, z);
                    return;
                }
                HeaderView headerView2 = this.logoHeader;
                if (this.resumed) {
                    z = false;
                } else {
                    z = true;
                }
                headerView2.setState(2, z);
                this.lastLogoShownTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Does nothing until mAttached is set. Flag 128 reads the plate mode; flag 128 or 4 reruns
     * updateLogoVisibility, passing whether flag 1 is also present; flag 1 picks the header state
     * from the query; flag 16 follows speech detection when hotword is supported.
     */
    @Override
    public final void onStateChanged(StateEvent event) {
        SearchPlateState searchPlateState;
        if (this.mAttached) {
            if (event.hasAnyFlag(128L)) {
                searchPlateState = this.stateManager.getState(SearchPlateState.class);
                int i = searchPlateState.mode;
                // previousState changes only on a real mode change, so repeated events with the
                // same mode keep the older value.
                if (i != this.currentState) {
                    this.previousState = this.currentState;
                    this.currentState = i;
                    // Clears showInstantly only when moving from a results mode to another mode: 5
                    // then 3 clears it, while 5 then 12 keeps it.
                    if (!(isResultsState(this.currentState) || !isResultsState(this.previousState))) {
                        this.showInstantly = false;
                    }
                }
            }
            if (event.hasAnyFlag(128L) || event.hasAnyFlag(4L)) {
                updateLogoVisibility(event.hasAnyFlag(1L));
            }
            if (event.hasAnyFlag(1L) && this.logoHeader != null) {
                Query currentQuery = this.stateManager.getState(SearchState.class).query;
                // An empty query restores state 0 or 2; a committed text query with a new commit
                // id moves to state 1; an uncommitted query changes nothing.
                if (currentQuery.isEmptyQuery()) {
                    if (this.hasDoodle) {
                        this.logoHeader.setState(0, true);
                    } else {
                        this.logoHeader.setState(2, true);
                        this.lastLogoShownTime = System.currentTimeMillis();
                    }
                } else if (currentQuery.isTextSearch()) {
                    boolean suggestionCommitted = currentQuery.isCommitted();
                    if (suggestionCommitted && this.lastCommitId != currentQuery.getCommitId()) {
                        this.lastCommitId = currentQuery.getCommitId();
                        this.logoHeader.setState(1, true);
                    }
                }
            }
            if (GrecoModelNames.isHotwordSupported(this.speechSettings) && event.hasAnyFlag(16L) && this.logoHeader != null) {
                boolean speechDetection = this.stateManager.getState(HotwordController.class).isSpeechDetectionInUse();
                // Acts only when speech detection turns on or off, not on every event with flag
                // 16; turning off restores state 0 or 2 with false as the second argument.
                if (this.microphoneActive != speechDetection) {
                    this.microphoneActive = speechDetection;
                    if (speechDetection) {
                        this.logoHeader.setState(1, true);
                    } else if (this.hasDoodle) {
                        this.logoHeader.setState(0, false);
                    } else {
                        this.logoHeader.setState(2, false);
                        this.lastLogoShownTime = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * 133 is 128 + 4 + 1, the flags that onStateChanged tests, and 149 adds 16, so hotword events
     * are requested only when hotword is supported.
     */
    @Override
    public final long getRequiredFlags() {
        return GrecoModelNames.isHotwordSupported(this.speechSettings) ? 149L : 133L;
    }

    /**
     * isQueryChange only affects the logo delay: on a query change the logo is shown with delay 0
     * instead of 150.
     */
    final void updateLogoVisibility(boolean isQueryChange) {
        boolean shouldShowLogo = true;
        if (this.mAttached) {
            UiState uiState = this.stateManager.getState(UiState.class);
            // Hides the header and unfixes its height when both the current and the previous mode
            // are outside search mode; previousState of -1 skips this.
            if (!PlateModes.isSearchMode(this.currentState) && this.previousState != -1
                    && !PlateModes.isSearchMode(this.previousState)) {
                setLogoShown(false, 1);
                if (this.logoHeader != null) {
                    this.logoHeader.setFixedHeight(false);
                }
            }
            // && binds tighter than ||, so mode 12 alone is enough, while mode 5 also needs
            // visible web content and view state RESULTS.
            boolean shouldShowHeader = this.currentState == 5 && uiState.isWebVisible()
                    && this.viewState == SearchViewState.RESULTS || this.currentState == 12;
            int showMode;
            // showMode 2 makes setLogoShown run the show task at once with animation; 0 posts it
            // on idle without animation.
            if (this.showInstantly && isResultsState(this.currentState)) {
                showMode = 2;
                shouldShowHeader = true;
            } else {
                showMode = 0;
            }
            if (!shouldShowHeader && this.logoHeader != null) {
                boolean isScrolled;
                int headerTopY = this.searchPlate.getScrollContainer().getScrollY();
                // Scrolled means the container has moved at least the header's height while in a
                // suggest or voice-search view or in mode 1 or 2; for example, header height 200
                // and scrollY 250 gives true.
                if ((this.viewState == SearchViewState.RESULTS_SUGGEST || this.viewState == SearchViewState.RESULTS_VOICESEARCH || this.currentState == 1 || this.currentState == 2) && headerTopY >= this.logoHeader.getHeaderHeight()) {
                    isScrolled = true;
                } else {
                    isScrolled = false;
                }
                // A scrolled header gets a fixed height only if it is already shown; an unscrolled
                // header is always unfixed.
                if (!isScrolled || this.logoHeaderShown) {
                    this.logoHeader.setFixedHeight(isScrolled);
                }
            }
            setLogoShown(shouldShowHeader, showMode);
            if (this.logoHeaderShown) {
                // Primary effect 3 hides the logo inside a header that is shown.
                if (uiState.getPrimaryEffect() == 3) {
                    shouldShowLogo = false;
                }
                // The 150 delay applies only when the logo is being shown and the event is not a
                // query change; otherwise the delay is 0.
                ensureLogoHeader().setLogoVisible(shouldShowLogo, !isQueryChange && shouldShowLogo ? 150L : 0L);
            }
        }
    }

    /**
     * Modes 5 and 12 are the ones treated as results for showInstantly.
     */
    private final boolean isResultsState(int state) {
        return state == 5 || state == 12;
    }

    /** Mode 2 shows the header at once, other modes post it to the UI thread when idle. */
    public final void setLogoShown(boolean shown, int mode) {
        // Nothing happens when visibility is unchanged, so repeated calls neither repost nor rerun
        // the task.
        if (this.logoHeaderShown != shown) {
            this.logoHeaderShown = shown;
            if (this.logoHeaderShown) {
                // A single ShowLogoHeaderTask is reused; only its animated flag changes between
                // calls.
                if (this.showTask == null) {
                    this.showTask = new ShowLogoHeaderTask(this);
                }
                ShowLogoHeaderTask showLogoHeaderTask = this.showTask;
                showLogoHeaderTask.animated = mode != 0;
                if (mode == 2) {
                    this.showTask.run();
                } else if (!this.showTaskPosted) {
                    this.showTaskPosted = true;
                    this.uiTaskRunner.runUiTaskOnIdle(this.showTask);
                }
            } else if (this.logoHeader != null) {
                ensureLogoHeader().setLogoExpanded(false, mode != 0);
            }
        }
    }

    /**
     * Creates and wires the header on the first call and returns the cached one afterwards. It
     * reads searchPlate, uiTaskRunner, mainContent and stateManager, and checkNotNull throws if
     * the header view lacks any of the views looked up by id.
     */
    public final HeaderView ensureLogoHeader() {
        if (this.logoHeader == null) {
            this.logoHeader = this.searchPlate.getLogoHeader();
            this.googleLogo = (ImageView) Preconditions.checkNotNull(this.logoHeader.getView().findViewById(R.id.srp_logo));
            this.googleLogo.setOnClickListener(this);
            this.doodleView = (ImageView) Preconditions.checkNotNull(this.logoHeader.getView().findViewById(R.id.srp_doodle));
            this.doodleView.setOnClickListener(this);
            // Both logo images load off the UI thread and are applied by UI callbacks, so this
            // method returns before they are set.
            ListenableFuture future = this.uiTaskRunner.runNonUiTask(new LoadLogoDrawableTask(this, "Load google logo", 1, 8, this.googleLogo.getResources()));
            this.uiTaskRunner.addUiCallback(future, new LogoDrawableCallback(this, "Set google logo"));
            // A doodle stored before the header existed is applied on idle by rerunning
            // setDoodleDrawable.
            if (this.doodleDrawable != null) {
                this.uiTaskRunner.runUiTaskOnIdle(new ShowDoodleTask(this, "Set doodle drawable"));
            }
            this.logoView = (View) Preconditions.checkNotNull(this.logoHeader.getView().findViewById(R.id.new_logo_header_logo_view));
            // LogoTouchFilter rejects mode 4 for this logo, and LogoInteractionListener returns a
            // header with a doodle to state 0 on logo events.
            SearchPlateLogo logoView = new SearchPlateLogo((LogoView) this.logoView, new LogoTouchFilter(this));
            logoView.logoCallback = new LogoInteractionListener(this);
            future = this.uiTaskRunner.runNonUiTask(new DecodeLogoTask(this, "Load LogoView logo bitmap", 1, 8, logoView));
            this.uiTaskRunner.addUiCallback(future, new DecodeLogoCallback(this, "Set LogoView logo bitmap", logoView));
            this.logoView.setOnClickListener(this);
            ((LogoView) this.logoView).setState(6, true);
            this.searchPlate.getLogoManager().register(logoView);
            this.burgerButton = (ImageView) Preconditions.checkNotNull(this.logoHeader.getView().findViewById(R.id.burger));
            this.burgerButton.setOnClickListener(this);
            // Shifts every child down by pendingOrdinal: the doodle grows by its measured height
            // plus the offset, and each other child gains top margin; for example, offset 48 on a
            // margin of 8 gives 56.
            if (this.mainContent.logoHeaderEnabled) {
                int startPadding = this.mainContent.pendingOrdinal;
                int count = ((ViewGroup) this.logoHeader).getChildCount();
                for (int i = 0; i < count; i++) {
                    View v = ((ViewGroup) this.logoHeader).getChildAt(i);
                    if (v == this.doodleView) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) this.doodleView.getLayoutParams();
                        lp.height += this.doodleView.getMeasuredHeight() + startPadding;
                        this.doodleView.setLayoutParams(lp);
                    } else {
                        ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                        lp2.topMargin += startPadding;
                        v.setLayoutParams(lp2);
                    }
                }
            }
            // First state: 1 for a non-empty query while showLogoOnEmptyQuery is set, otherwise 0
            // with a doodle or 2 without one.
            Query currentQuery = this.stateManager.getState(SearchState.class).query;
            if (this.showLogoOnEmptyQuery && !currentQuery.isEmptyQuery()) {
                this.logoHeader.setState(1, true);
            } else if (this.hasDoodle) {
                this.logoHeader.setState(0, true);
            } else {
                this.logoHeader.setState(2, true);
            }
        }
        return this.logoHeader;
    }

    /**
     * A tap on logoView while TTS plays stops playback instead of searching; taps on the Google
     * logo, the doodle or logoView otherwise start the search activity; the burger opens the
     * drawer at 8388611 (Gravity.START).
     */
    @Override
    public void onClick(View view) {
        TtsState ttsState = this.stateManager.getState(TtsState.class);
        if (view == this.logoView && ttsState.isPlaying()) {
            ttsState.requestStop();
        } else if (view == this.googleLogo || view == this.doodleView || view == this.logoView) {
            this.mainContent.startSearchActivity(true);
        } else if (view == this.burgerButton && this.burgerButton != null) {
            this.mainContent.host.getDrawerLayout().openDrawer(8388611);
        }
    }
}
