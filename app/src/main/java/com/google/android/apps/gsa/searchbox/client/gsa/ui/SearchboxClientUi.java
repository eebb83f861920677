/*
 * Hosts the searchbox in a container view and links it to the search service, logging and timing
 * stats. attach builds the UiComponents and the SearchboxComponent and must run before
 * attachToView, which does nothing until that component exists. attachToView and detachFromView
 * bind and unbind the suggestions container and start and stop the component. They also set the
 * suggest mode shared with the ResponseCacheAdapter, which decides whether responses are delivered
 * or held. onResponse runs for each rendered response: it may start loading the querybuilder
 * plugin, whose ComponentLoadCallback writes back into this object's fields, and it updates the
 * empty-state view, timing stats and service logging.
 */
package com.google.android.apps.gsa.searchbox.client.gsa.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.search.shared.overlay.OverlayDismissListener;
import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlayLogger;
import com.google.android.apps.gsa.searchbox.shared.SessionState;
import com.google.android.apps.gsa.searchbox.shared.data_objects.Response;
import com.google.android.apps.gsa.searchbox.ui.ClientAdapter;
import com.google.android.apps.gsa.searchbox.ui.InputBoxUi;
import com.google.android.apps.gsa.searchbox.ui.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.ui.SearchboxUiEntryPoint;
import com.google.android.apps.gsa.searchbox.ui.UiComponents;
import com.google.android.apps.gsa.searchbox.ui.UiComponentsBuilder;
import com.google.android.apps.gsa.searchbox.ui.logging.Logging;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionContainerHeaderFooterFactory;
import com.google.android.apps.gsa.searchbox.ui.suggestions.SuggestionsBoxController;
import com.google.android.apps.gsa.shared.config.ConfigFlags;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.api.SearchboxApi;
import com.google.android.apps.gsa.shared.searchbox.components.DependentComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxClientComponent;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxComponent;
import com.google.android.apps.gsa.shared.ui.ContainerView;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.view.ServiceLocator;
import com.google.android.apps.gsa.shared.util.view.ViewportMetrics;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.e.a.ce;
import com.google.common.util.concurrent.ListenableFuture;
import javax.inject.Provider;

public class SearchboxClientUi extends ClientAdapter implements DependentComponent, SearchboxClientComponent {
  private TaskExecutor uiCallbacks;
  public FeatureHandle velourComponent;
  public View noResultsView;
  private ContainerView attachedContainer;
  private SessionTimingStats timingTracker;
  public VoiceOverlayLogger overlayController;
  /**
   * Holds the minSuggestionWidth passed to attach; attachToView uses it for three of the
   * ViewportMetrics values.
   */
  private int layoutMode;
  public InputBoxUi inputBox;
  private SuggestionActionListener suggestionListener;
  private ViewGroup suggestionsContainer;
  SearchboxComponent searchboxComponent;
  public ListenableFuture queryBuilderFuture;
  public SearchboxApi searchboxApi;
  private Logging logging;
  private SuggestionsBoxController suggestionsBoxController;
  /**
   * Mirrors rootAdapter.suggestMode; setSuggestMode keeps both equal so change detection and
   * response routing agree.
   */
  private int currentSuggestMode = 0;
  /**
   * When true and noResultsView is set, onResponse shows that view for responses that have no
   * suggestions.
   */
  public boolean showEmptyState = false;
  /**
   * Set by resetSession while detached, so the reset runs on the next attachToView before the
   * component starts.
   */
  private boolean sessionResetPending = false;
  /**
   * Set by ComponentLoadCallback once the plugin's components are installed, which stops
   * onResponse from starting another load.
   */
  boolean queryBuilderLoaded = false;
  /**
   * When true, onResponse starts no plugin load and ComponentLoadCallback ignores a finished one.
   */
  public boolean cancelled = false;
  private final Context context;
  private final Clock clock;
  public final ResponseCacheAdapter rootAdapter;
  private final SessionState sessionState;
  /**
   * Read by ComponentLoadCallback to wrap the loaded plugin's descriptor in a SearchboxApi proxy.
   */
  final ApiProxyFactory apiFactory;
  private final Provider velourSupplier;
  private final Provider configSupplier;
  /** Set once the owning overlay is destroyed. */
  public boolean destroyed;
  /** The velour searchbox feature's load while it runs, then its handle and the host of its views. */
  public ListenableFuture pendingLoad;
  public FeatureHandle velourApi;
  public VelourHost velourHost;

  /** Hosts the views of the velour searchbox feature; its view is torn down with the overlay. */
  public interface VelourHost {
    com.google.android.libraries.velour.api.Destroyable getHostView();
  }

  /** Detaches the searchbox from the given container (see detachFromView). */
  public final void detach(ContainerView containerView) {
    detachFromView(containerView);
  }

  @Override
  public void setDependencies(Object dependencies) {
    UiComponents components = (UiComponents) dependencies;
    this.logging = components.getLogging();
    this.suggestionsBoxController = components.getSuggestionsBoxController();
  }

  /**
   * Takes the adapter and session state directly; the public constructor below creates fresh ones
   * that share the same clock.
   */
  SearchboxClientUi(Context context, Clock clock, ResponseCacheAdapter rootAdapter, SessionState sessionState, ApiProxyFactory apiProxyFactory, Provider velourSupplier, Provider configSupplier) {
    this.context = context;
    this.clock = clock;
    this.rootAdapter = rootAdapter;
    this.sessionState = sessionState;
    this.apiFactory = apiProxyFactory;
    this.velourSupplier = velourSupplier;
    this.configSupplier = configSupplier;
  }

  public SearchboxClientUi(Context context, Clock clock, ApiProxyFactory apiProxyFactory, Provider velourSupplier, Provider configSupplier) {
    this(context, clock, new ResponseCacheAdapter(clock), new SessionState(), apiProxyFactory, velourSupplier, configSupplier);
  }

  /**
   * True only if both providers and the proxy factory exist, both providers yield non-null values,
   * and config flag 717 is set. onResponse calls this before each load attempt.
   */
  public final boolean isVelourEnabled() {
    return this.velourSupplier != null && this.velourSupplier.get() != null && this.apiFactory != null && this.configSupplier != null && this.configSupplier.get() != null && ((ConfigFlags) this.configSupplier.get()).getBoolean(717);
  }

  public final void attach(SearchboxConfig config, int minSuggestionWidth, InputBoxUi inputBox, SuggestionActionListener suggestionActionListener, ImageLoader imageLoader, ServiceLocator serviceLocator, OverlayDismissListener overlayDismissListener, TaskExecutor eventDispatcher, TypingStatsLogWriter typingStatsLogWriter, SessionTimingStats timingTracker) {
    this.layoutMode = minSuggestionWidth;
    this.inputBox = inputBox;
    this.suggestionListener = suggestionActionListener;
    this.timingTracker = timingTracker;
    // The start time is taken before setup, so INSTALL_TIME covers building the components and
    // applying the config. A start time of 0 skips the measurement below.
    this.timingTracker.installStartTime = this.timingTracker.clock.elapsedRealtime();
    ImmutableList listeners = ImmutableList.of(typingStatsLogWriter, this.timingTracker);
    UiComponentsBuilder uiComponentsBuilder = new UiComponentsBuilder();
    new GsaSearchboxUiSetup(this.context, this.clock, this, this.rootAdapter, inputBox, imageLoader, serviceLocator, overlayDismissListener, listeners).configure(uiComponentsBuilder);
    UiComponents components = uiComponentsBuilder.createUiComponents();
    // From here on hasSearchboxComponent is true, which unlocks attachToView, updateConfig,
    // getSuggestionStats and resetSession.
    this.searchboxComponent = new SearchboxComponent(components, this.sessionState, eventDispatcher);
    this.searchboxComponent.applyConfig(config);
    if (this.timingTracker.installStartTime != 0L) {
      this.timingTracker.installTime = this.timingTracker.elapsedMillis(this.timingTracker.installStartTime, this.timingTracker.clock.elapsedRealtime());
      if (this.timingTracker.stateAccessor != null) {
        this.timingTracker.stateAccessor.putInt("INSTALL_TIME", this.timingTracker.installTime);
      }
    }
  }

  public final boolean hasSearchboxComponent() {
    return this.searchboxComponent != null;
  }

  public final void updateConfig(SearchboxConfig config) {
    if (this.searchboxComponent != null) {
      // Event 11 carries the new config to the component; before attach the call is ignored.
      this.searchboxComponent.sendEvent(11, config);
    }
  }

  public final boolean isAttached() {
    // Attached means attach has run and attachToView has bound both a container and a suggestions
    // container.
    return hasSearchboxComponent() && this.attachedContainer != null && this.suggestionsContainer != null;
  }

  @Override
  public final void setUiCallbacks(TaskExecutor eventDispatcher) {
    this.uiCallbacks = eventDispatcher;
  }

  @Override
  public void start() {
  }

  @Override
  public void stop() {
  }

  @Override
  public void handleSuggestionClick(Suggestion suggestion, CharSequence imageUrl) {
    // Stats are built with search method 1. The current response's input is passed as the text
    // argument, or null when the controller has no response.
    ce suggestionStats = getSuggestionStats(1);
    this.suggestionListener.onSuggestionClick(suggestion, imageUrl, suggestionStats, this.suggestionsBoxController.getCurrentResponse() != null ? this.suggestionsBoxController.getCurrentResponse().getInput() : null);
  }

  @Override
  public boolean handleSuggestionDrag(Suggestion suggestion, View view, Supplier<Boolean> changeOnDrag) {
    return this.suggestionListener.onSuggestionDrag(suggestion, view, changeOnDrag);
  }

  /**
   * Writes the mode to both this object and the root adapter, so cacheResponse delivers only
   * responses of this mode. It returns whether the mode differs from the last one set: with
   * current mode 1, a call with 2 returns true, and a second call with 2 returns false.
   */
  public final boolean setSuggestMode(int suggestMode) {
    boolean changed = suggestMode != this.currentSuggestMode;
    this.rootAdapter.suggestMode = suggestMode;
    this.currentSuggestMode = suggestMode;
    return changed;
  }

  @Override
  public void handleSuggestionActionButtonClick(Suggestion suggestion, String fillIntoString) {
    this.suggestionListener.onSuggestionActionClick(suggestion, fillIntoString, getSuggestionStats(1));
  }

  /**
   * A new pair of containers makes this detach the old one, prepare session state, start the
   * component and hand the containers to the suggestions controller. Calling again with the same
   * pair only updates the mode and flushes any pending response.
   */
  public final void attachToView(int suggestMode, ContainerView containerView, ViewGroup suggestionsContainer) {
    if (hasSearchboxComponent()) {
      if (this.attachedContainer != containerView || this.suggestionsContainer != suggestionsContainer) {
        this.timingTracker.attachStartTime = this.timingTracker.clock.elapsedRealtime();
        if (this.attachedContainer != null) {
          detachFromView(this.attachedContainer);
        }
        SessionState sessionState = this.sessionState;
        // restoredFromState is consumed once. After onRestoreInstanceState the restored bundle is
        // kept for this attach; otherwise a fresh bundle replaces the previous session's state.
        boolean state = sessionState.restoredFromState;
        sessionState.restoredFromState = false;
        if (!state) {
          this.sessionState.restorableState = new Bundle();
        }
        // A reset requested while detached runs here, before start, so the new session begins
        // reset.
        if (this.sessionResetPending) {
          this.searchboxComponent.resetSearchboxSession();
          this.sessionResetPending = false;
        }
        this.searchboxComponent.start();
        this.attachedContainer = containerView;
        this.suggestionsContainer = suggestionsContainer;
        SuggestionsBoxController suggestionsBoxController = this.suggestionsBoxController;
        suggestionsBoxController.attachedContainer = containerView;
        suggestionsBoxController.suggestionsContainer = suggestionsContainer;
        suggestionsContainer.getViewTreeObserver().addOnGlobalLayoutListener(suggestionsBoxController.layoutListener);
        // A response the controller already holds is replayed with a fresh timestamp, so the new
        // container shows it at once.
        Response currentResponse = suggestionsBoxController.getCurrentResponse();
        if (currentResponse != null) {
          suggestionsBoxController.onResponse(new Response(currentResponse, suggestionsBoxController.clock.elapsedRealtime()));
        }
        this.suggestionsBoxController.setViewport(new ViewportMetrics(this.layoutMode, this.layoutMode, -1, -1, this.layoutMode));
        // The mode must be set before flushPendingResponse below, because the adapter delivers the
        // pending response only if its mode equals this one.
        setSuggestMode(suggestMode);
        // ATTACH_TIME is recorded once per tracker; later attaches keep the first value because
        // attachTime is no longer 0.
        if (this.timingTracker.attachStartTime != 0L && this.timingTracker.attachTime == 0) {
          this.timingTracker.attachTime = this.timingTracker.elapsedMillis(this.timingTracker.attachStartTime, this.timingTracker.clock.elapsedRealtime());
          if (this.timingTracker.stateAccessor != null) {
            this.timingTracker.stateAccessor.putInt("ATTACH_TIME", this.timingTracker.attachTime);
          }
        }
        this.rootAdapter.flushPendingResponse();
      } else {
        setSuggestMode(suggestMode);
        this.rootAdapter.flushPendingResponse();
      }
    }
  }

  /**
   * Only the container that is currently attached can be detached, and any other argument is
   * ignored. Mode 0 is set first, so the adapter holds incoming responses as pending instead of
   * delivering them to views being removed.
   */
  public final void detachFromView(ContainerView containerView) {
    if (hasSearchboxComponent() && this.attachedContainer == containerView) {
      setSuggestMode(0);
      SuggestionsBoxController suggestionsBoxController = this.suggestionsBoxController;
      // Each view the controller added is removed from the suggestions container before its
      // bookkeeping is cleared. The layout listener added in attachToView is removed next.
      for (int i = 0; i < suggestionsBoxController.containerViews.size(); i++) {
        suggestionsBoxController.suggestionsContainer.removeView(suggestionsBoxController.containerViews.valueAt(i));
      }
      suggestionsBoxController.suggestionsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(suggestionsBoxController.layoutListener);
      suggestionsBoxController.suggestionsContainer = null;
      suggestionsBoxController.attachedContainer = null;
      suggestionsBoxController.visibleViews.clear();
      for (SuggestionContainerHeaderFooterFactory factory : suggestionsBoxController.headerFactories) {
        factory.clear();
      }
      for (SuggestionContainerHeaderFooterFactory factory : suggestionsBoxController.footerFactories) {
        factory.clear();
      }
      suggestionsBoxController.containerViews.clear();
      suggestionsBoxController.bound = false;
      suggestionsBoxController.stateTracker.reset();
      suggestionsBoxController.pendingResponse = null;
      this.attachedContainer = null;
      this.suggestionsContainer = null;
      // Clearing noResultsView stops onResponse from toggling it until a new view is set.
      this.noResultsView = null;
      this.searchboxComponent.stop();
    }
  }

  public final void clearSuggestions() {
    if (isAttached()) {
      this.suggestionsBoxController.clear();
    }
  }

  /**
   * Redelivers the adapter's pending response, if its mode still matches, only while attached.
   */
  public final void refreshResponse() {
    if (isAttached()) {
      this.rootAdapter.flushPendingResponse();
    }
  }

  /**
   * Only the attached container's save writes the session bundle; other containers save nothing.
   */
  public final void saveState(ContainerView containerView, Bundle bundle) {
    if (this.attachedContainer == containerView) {
      bundle.putBundle("searchbox:restorable_state", this.sessionState.restorableState);
    }
  }

  /**
   * A null bundle leaves state alone. Otherwise the saved bundle, or an empty one when the key is
   * missing, is marked restored so the next attachToView keeps it instead of starting fresh.
   */
  public final void onRestoreInstanceState(Bundle bundle) {
    if (bundle != null) {
      SessionState sessionState = this.sessionState;
      sessionState.restorableState = bundle.containsKey("searchbox:restorable_state") ? bundle.getBundle("searchbox:restorable_state") : new Bundle();
      sessionState.restoredFromState = true;
    }
  }

  /**
   * Returns null before attach; otherwise it records the search method on the logging object and
   * builds a log event from it.
   */
  public final ce getSuggestionStats(int searchMethod) {
    if (!hasSearchboxComponent()) {
      return null;
    }
    this.logging.setSearchMethod(searchMethod);
    return this.logging.createLogEvent();
  }

  /**
   * Nothing happens before attach. While attached the session resets now; after detach the reset
   * is deferred to the next attachToView.
   */
  public final void resetSession() {
    if (hasSearchboxComponent()) {
      if (isAttached()) {
        this.searchboxComponent.resetSearchboxSession();
      } else {
        this.sessionResetPending = true;
      }
    }
  }

  @Override
  public final void onSearchboxShown() {
    // Showing and hiding both notify the timing tracker in the same way.
    this.timingTracker.onSearchboxVisibilityChanged();
  }

  @Override
  public final void onSearchboxHidden() {
    this.timingTracker.onSearchboxVisibilityChanged();
  }

  @Override
  public final void onResponse(Response response) {
    // The plugin load starts at most once: not after it loaded or was cancelled, not while a
    // future exists, and only when isVelourEnabled holds. ComponentLoadCallback receives the
    // result.
    if (!this.queryBuilderLoaded && !this.cancelled && this.queryBuilderFuture == null && isVelourEnabled()) {
      this.queryBuilderFuture = ((VelourManager) this.velourSupplier.get()).getPluginLoader().load(SearchboxUiEntryPoint.class, "querybuilder");
      this.uiCallbacks.addUiCallback(this.queryBuilderFuture, new ComponentLoadCallback(this));
    }
    if (this.noResultsView != null) {
      if (this.showEmptyState && response.getSuggestions().isEmpty()) {
        // 0 is View.VISIBLE.
        this.noResultsView.setVisibility(0);
      } else {
        this.noResultsView.setVisibility(View.GONE);
      }
    }
    // STARTUP_RENDERED_RESPONSE_TIME is the delay from the request timestamp of the first
    // zero-prefix response until now, and it is recorded only once.
    if (response.getInput().isEmpty()) {
      long requestTimestamp = response.getRequestTimestamp();
      if (this.timingTracker.startupRenderedResponseTime == 0) {
        this.timingTracker.startupRenderedResponseTime = this.timingTracker.elapsedMillis(requestTimestamp, this.timingTracker.clock.elapsedRealtime());
        if (this.timingTracker.stateAccessor != null) {
          this.timingTracker.stateAccessor.putInt("STARTUP_RENDERED_RESPONSE_TIME", this.timingTracker.startupRenderedResponseTime);
        }
      }
    }
    if (this.overlayController != null) {
      VoiceOverlayLogger overlay = this.overlayController;
      // The overlay logs event 363 once, and only if it is neither dismissed nor suppressed.
      if (!overlay.dismissed && !overlay.suppressLogging && !overlay.responseLogged) {
        overlay.logEvent(363);
        overlay.responseLogged = true;
        overlay.responseShown = true;
      }
    }
    this.inputBox.setSuggestionContainers(this.suggestionsBoxController.getContainer(130), this.suggestionsBoxController.getContainer(2));
    int suggestMode = response.getSuggestMode();
    // Modes 5 and 4 send message 9 with stats for search method 21. Modes 1 and 2 send message 17
    // with the session start time and stats for method 22. sendToService drops both when the
    // service is missing or disconnected.
    if (suggestMode == 5 || suggestMode == 4) {
      Bundle bundle = new Bundle();
      bundle.putInt("LogEventType", 395);
      bundle.putByteArray("SuggestionStats", ce.toByteArray(getSuggestionStats(21)));
      this.rootAdapter.sendToService(9, bundle);
    }
    if (suggestMode == 1 || suggestMode == 2) {
      Bundle bundle2 = new Bundle();
      bundle2.putLong("SessionStartTime", this.logging.getSessionStartTime());
      bundle2.putByteArray("SuggestionStats", ce.toByteArray(getSuggestionStats(22)));
      this.rootAdapter.sendToService(17, bundle2);
    }
  }

  /** What the host screen hands the searchbox before attach: the client it searches through. */
  public final HostComponents components = new HostComponents();

  public static final class HostComponents {
    public com.google.android.apps.gsa.search.core.service.SearchServiceClient searchClient;
  }
}
