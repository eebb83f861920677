/*
 * Connects the search plate view to the search state reached through the inherited stateListeners
 * and to the host VelvetPresenter. The constructor wires a PlateEventListener for plate events, a
 * ViewportListener for header scrolls and, when hotword is supported and a proximity sensor
 * exists, a SensorListener, each calling back into this presenter. onRestoreState attaches the
 * background presenter and viewport listener to the header view and restores saved state, and
 * onStateCleared undoes it; the two must alternate, since checkState guards the attachment.
 * syncWithModel pushes plate mode, keyboard, style and action mode from the state bus into the
 * view.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.searchbox.client.gsa.ui.SearchboxClientUi;
import com.google.android.apps.gsa.searchbox.ui.QueryEventListener;
import com.google.android.apps.gsa.searchplate.PlateListener;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.shared.options.SharedOptions;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.ui.ScrollListener;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.ui.SearchboxCallback;
import com.google.android.apps.gsa.shared.util.common.ThreadChecks;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.speech.microdetection.config.GrecoModelNames;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;
import com.google.common.base.Preconditions;

public class SearchPlatePresenter extends LegacyController {
    public final SearchPlateHost searchPlate;
    public final PlateListener plateListener;
    /**
     * Optional; PlateEventListener checks it for null before sending query events.
     */
    public QueryEventListener clientListener;
    final SearchboxCallback searchBoxCallback;
    /**
     * Display density, used to turn scroll pixels into dp in maybeStartVoice.
     */
    private final float density;
    private final ScrollListener viewportListener;
    SearchboxClientUi searchBoxView;
    /**
     * Set by SensorListener after its first event and reset in onStateCleared, so the first sensor
     * event after each clear is ignored.
     */
    boolean sensorTriggered;
    /**
     * Hotword listening state, re-read on each maybeStartVoice call with a host.
     */
    private boolean voiceDetected;
    private final SpeechSettings speechConfig;
    /**
     * Action mode last pushed to the plate; starting at -1 makes the first sync with a host push
     * any other action mode.
     */
    private int lastMode;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    public SensorEventListener sensorListener;

    /**
     * Acts on a header scroll or a proximity event only with a host attached, hotword supported
     * and the hotword controller not already listening. A scroll counts only past 25 dp: at
     * density 2, scrollY 60 gives 30 and passes while scrollY 50 gives 25 and does not; a sensor
     * event always passes. It then calls updateDetection(false, false) on the hotword controller
     * and, if the current query is hotword-eligible and the plate is not in a voice mode, asks the
     * host to go back.
     */
    final void maybeStartVoice(int scrollY, boolean useSensor) {
        if (hasHost()) {
            boolean configured = GrecoModelNames.isHotwordSupported(this.speechConfig);
            SearchStateHolder stateHolder = this.stateListeners;
            ThreadChecks.assertUiThread();
            this.voiceDetected = stateHolder.delegate.getState(HotwordController.class).isListening();
            if (configured && !this.voiceDetected) {
                int scaledScroll = (int) (((float) scrollY) / this.density);
                if (useSensor || scaledScroll > 25) {
                    ThreadChecks.assertUiThread();
                    Query currentQuery = this.stateListeners.delegate.getState(SearchState.class).currentQuery;
                    ThreadChecks.assertUiThread();
                    this.stateListeners.delegate.getState(HotwordController.class).updateDetection(false, false);
                    boolean eligible = currentQuery != null && currentQuery.isHotwordEligible();
                    ThreadChecks.assertUiThread();
                    boolean voiceMode = PlateModes.isVoiceMode(this.stateListeners.delegate.getState(SearchPlateState.class).mode);
                    if (eligible && !voiceMode) {
                        this.host.goBack();
                    }
                }
            }
        }
    }

    public final void dismissPlate() {
        // Dismissing the plate consists only of hiding the keyboard.
        this.searchPlate.hideKeyboard();
    }

    SearchPlatePresenter(SearchPlateHost searchPlateHost, Context context, SpeechSettings speechSettings, SearchPlateBackgroundPresenter searchPlateBackgroundPresenter, SearchboxCallback searchboxCallback) {
        super("searchplate");
        this.lastMode = -1;
        this.viewportListener = new ViewportListener(this);
        this.plateListener = new PlateEventListener(this);
        this.searchPlate = searchPlateHost;
        this.density = context.getResources().getDisplayMetrics().density;
        this.searchPlate.setPresenter(this);
        this.speechConfig = speechSettings;
        this.backgroundPresenter = searchPlateBackgroundPresenter;
        this.searchBoxCallback = searchboxCallback;
        if (GrecoModelNames.isHotwordSupported(this.speechConfig)) {
            // The "sensor" service is the SensorManager and type 8 is the proximity sensor;
            // without one no SensorListener is created, so onResume registers nothing.
            this.sensorManager = (SensorManager) context.getSystemService("sensor");
            this.proximitySensor = this.sensorManager.getDefaultSensor(8);
            if (this.proximitySensor != null) {
                this.sensorListener = new SensorListener(this);
            }
        }
    }

    public SearchPlatePresenter(SearchPlateHost searchPlateHost, CorpusBarHost corpusBarHost, Context context, SearchboxCallback searchboxCallback, SpeechSettings speechSettings, SharedOptions sharedOptions) {
        // Builds its own background presenter from the same plate host and the corpus bar host.
        this(searchPlateHost, context, speechSettings, new SearchPlateBackgroundPresenter(searchPlateHost, corpusBarHost), searchboxCallback);
    }

    public final void setQuery(Query query) {
        this.searchPlate.setQuery(query);
    }

    @Override
    protected final void onRestoreState(Bundle bundle) {
        ScrollViewControl headerView = this.host.getHeaderView();
        SearchPlateBackgroundPresenter searchPlateBackgroundPresenter = this.backgroundPresenter;
        // Requires the background presenter to be detached, otherwise checkState throws; it is
        // then attached to the header view and recomputed at once.
        Preconditions.checkState(searchPlateBackgroundPresenter.listenerRegistry == null);
        searchPlateBackgroundPresenter.listenerRegistry = headerView;
        searchPlateBackgroundPresenter.listenerRegistry.addScrollListener(searchPlateBackgroundPresenter);
        searchPlateBackgroundPresenter.updatePlateState();
        // The search box is fetched on every restore, even with a null bundle, so onStateCleared
        // can detach it later.
        this.searchBoxView = this.host.getSearchBox();
        if (GrecoModelNames.isHotwordSupported(this.speechConfig)) {
            // Only hotword-capable setups listen to scrolls for maybeStartVoice.
            headerView.addScrollListener(this.viewportListener);
        }
        // A null bundle means nothing was saved: attachment still happens, but no plate or search
        // box state is restored.
        if (bundle != null) {
            this.searchPlate.restoreState(bundle);
            if (this.searchBoxView != null) {
                this.searchBoxView.onRestoreInstanceState(bundle);
            }
        }
    }

    @Override
    protected final void onStateCleared() {
        SearchPlateBackgroundPresenter searchPlateBackgroundPresenter = this.backgroundPresenter;
        // Must follow a restore; clearing twice fails this check.
        Preconditions.checkState(searchPlateBackgroundPresenter.listenerRegistry != null);
        searchPlateBackgroundPresenter.listenerRegistry.removeScrollListener(searchPlateBackgroundPresenter);
        searchPlateBackgroundPresenter.listenerRegistry = null;
        searchPlateBackgroundPresenter.updatePlateState();
        if (this.searchBoxView != null) {
            // The search box is detached with the callback given at construction and then dropped.
            this.searchBoxView.detachFromView(this.searchBoxCallback);
            this.searchBoxView = null;
        }
        if (GrecoModelNames.isHotwordSupported(this.speechConfig)) {
            this.host.getHeaderView().removeScrollListener(this.viewportListener);
            // Resetting sensorTriggered makes SensorListener ignore its next event again.
            this.sensorTriggered = false;
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SearchPlatePresenter");
        dumper.dumpChild(this.backgroundPresenter);
    }

    @Override
    public final void onResume() {
        if (this.sensorManager != null && this.proximitySensor != null) {
            // Rate 0 is SensorManager.SENSOR_DELAY_FASTEST; both fields are non-null only when
            // hotword is supported and a proximity sensor was found.
            this.sensorManager.registerListener(this.sensorListener, this.proximitySensor, 0);
        }
    }

    final SearchPlateBackgroundPresenter backgroundPresenter;

    /**
     * Sets plate mode and mode flags on the view on every call. With allowUiStateChange, UiState
     * flags that pass hasFlags(256, 0) choose the keyboard: flag 128 shows it when SearchState
     * asks to focus the query, and its absence hides it. animateStateChange re-applies plate style
     * and display config, the action mode is pushed only with a host and only when it differs from
     * lastMode, and the background presenter recomputes only when the plate mode changed.
     */
    public final void syncWithModel(boolean allowUiStateChange, boolean animateSearchPlate, SearchViewState searchViewState, boolean animateStateChange) {
        SearchStateHolder stateHolder = this.stateListeners;
        ThreadChecks.assertUiThread();
        StateEventBus stateBus = stateHolder.delegate;
        stateHolder = this.stateListeners;
        ThreadChecks.assertUiThread();
        int mode = stateHolder.delegate.getState(SearchPlateState.class).mode;
        SearchPlateHost searchPlateHost = this.searchPlate;
        stateHolder = this.stateListeners;
        ThreadChecks.assertUiThread();
        searchPlateHost.setMode(mode, stateHolder.delegate.getState(SearchPlateState.class).modeFlags, animateSearchPlate);
        if (allowUiStateChange) {
            UiState uiState = stateBus.getState(UiState.class);
            if (uiState.flags.hasFlags(256L, 0L)) {
                if (uiState.flags.hasFlag(128L)) {
                    if (stateBus.getState(SearchState.class).shouldFocusQuery()) {
                        this.searchPlate.showKeyboard();
                    }
                } else {
                    this.searchPlate.hideKeyboard();
                }
            }
        }
        if (animateStateChange) {
            this.searchPlate.setPlateStyle(stateBus.getState(UiState.class).getPlateStyle());
            this.searchPlate.setDisplayConfig(stateBus.getState(SearchPlateState.class).displayConfig);
        }
        if (hasHost()) {
            stateHolder = this.stateListeners;
            ThreadChecks.assertUiThread();
            SearchPlateState searchPlateState = stateHolder.delegate.getState(SearchPlateState.class);
            int actionMode = searchPlateState.actionMode;
            if (this.lastMode != actionMode) {
                this.searchPlate.setActionMode(actionMode, searchPlateState.actionParams, searchPlateState.getActionState(), animateSearchPlate);
                this.lastMode = actionMode;
            }
        }
        SearchPlateBackgroundPresenter searchPlateBackgroundPresenter = this.backgroundPresenter;
        if (searchPlateBackgroundPresenter.searchPlateMode != mode) {
            searchPlateBackgroundPresenter.searchPlateMode = mode;
            searchPlateBackgroundPresenter.updatePlateState();
        }
    }
}
