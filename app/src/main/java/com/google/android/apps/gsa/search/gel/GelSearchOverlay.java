/*
 * Runs the launcher-hosted search overlay: on top of SearchOverlayImpl, it slides the search plate
 * in by a proximity value, accepts external searches through a GelSearchListener, and lets
 * shortcut-eligible suggestions be dragged out as launcher shortcuts. create inflates the layout
 * and passes it to the constructor, which looks up child views, builds the SearchPlateSlideHandler
 * and the listener, and registers plate and layout callbacks. setProximity drives the slide
 * handler and GelSearchOverlayLayout from one value. handleSuggestion builds an ItemInfo through
 * the ShortcutInfoFactory given to setDragListener and starts a drag with this overlay as
 * DragSource; onDropCompleted ends it. An active external search or drag keeps hasPendingWork
 * true.
 */
package com.google.android.apps.gsa.search.gel;

import com.google.common.base.Preconditions;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher3.DropTarget.DragObject;
import com.android.launcher3.ItemInfo;
import com.google.android.apps.gsa.search.shared.api.ExternalSearchHandler;
import com.google.android.apps.gsa.search.shared.common.util.SuggestionIntentFactory;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.overlay.OverlayDependencies;
import com.google.android.apps.gsa.search.shared.overlay.SearchOverlayImpl;
import com.google.android.apps.gsa.search.shared.overlay.VoiceOverlay;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.apps.gsa.shared.feedback.FeedbackHelper;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.SuggestionUtil;
import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.util.BoundedExecutor;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.layout.Interpolators;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Supplier;
import com.google.common.e.a.ce;

public class GelSearchOverlay extends SearchOverlayImpl implements GelDragHandler {
    /**
     * View that currently carries layoutChangeListener; setDragAnchor keeps the listener on one
     * view at a time.
     */
    private View currentAnchorView;
    /**
     * Launcher callbacks set by setDragListener; handleSuggestion uses them with no null check, so
     * they must be set before a shortcut-eligible suggestion is handled.
     */
    private ShortcutInfoFactory dragListener;
    /**
     * Suggestion being dragged: set when a drag starts, reset in onDropCompleted, and counted by
     * hasPendingWork.
     */
    private Suggestion draggedSuggestion;
    /**
     * Last value given to setProximity; setScrimMode compares it with 1.0 and dump reports it.
     */
    private float proximity;
    private final ExtraDexRegistry userSettings;
    private final SuggestionIntentFactory shortcutResolver;
    /**
     * Moves and fades the search container and, if present, the vertical search bar container; its
     * slideProgress also selects the source in transformSource.
     */
    final SearchPlateSlideHandler searchPlate2;

    /**
     * A single shared instance, so setDragAnchor can remove it from the previous anchor.
     */
    private final View.OnLayoutChangeListener layoutChangeListener = new AnchorLayoutChangeListener(this);
    GelSearchOverlayLayout overlayLayout2;
    /**
     * Handler returned by getSearchCallback; while it holds a listener, overlay searches are
     * blocked.
     */
    final GelSearchListener searchCallbackImpl;
    CoScrollContainer scrollContainer;
    /**
     * Stats captured when a drag starts, sent to the search service only if the drop succeeds.
     */
    private ce suggestionStats;
    /**
     * When true, transformSource reports the minus1 source whatever the slide progress.
     */
    private boolean suppressFling;

    public GelSearchOverlay(
            View view,
            TaskExecutor taskExecutor,
            EventLogger2 eventLogger2,
            IntentDispatcher intentDispatcher,
            WorkDataConnection workDataConnection,
            ClientConfig clientConfig,
            String source,
            OverlayDependencies dependencies,
            View hostView) {
        super(
                view,
                taskExecutor,
                eventLogger2,
                intentDispatcher,
                workDataConnection,
                clientConfig,
                source,
                dependencies);
        // Both lookups are unchecked casts, so the inflated view must contain these ids with these
        // types.
        overlayLayout2 = (GelSearchOverlayLayout) view.findViewById(
                R.id.search_overlay);
        scrollContainer =
                (CoScrollContainer) view.findViewById(
                        R.id.search_overlay_scrollview);
        // Scrolling starts disabled, and touches on the container go to a ScrollTouchListener
        // bound to this overlay.
        scrollContainer.setScrollEnabled(false);
        scrollContainer.setOnTouchListener(new ScrollTouchListener(this));
        userSettings = (ExtraDexRegistry) dependencies.extraDexRegistrySupplier.get();
        // The vertical search bar container is passed only when the overlay has one; otherwise
        // null is passed.
        searchPlate2 =
                new SearchPlateSlideHandler(searchContainer,
                        hasVerticalSearchBar() ? verticalSearchBar.container : null, hostView);
        searchCallbackImpl = new GelSearchListener(this);
        overlayLayout2.addOnLayoutChangeListener(new SearchPlateLayoutListener(this));
        // Built with this app's package name, which later becomes the target package of web-search
        // shortcut intents.
        shortcutResolver =
                new SuggestionIntentFactory(mContext.getPackageName());
        addPlateCallback(searchPlate2, false);
        addPlateCallback(new OverlayPlateCallback(this), false);
        // A null anchor falls back to overlayLayout2, so the layout listener is attached from
        // construction on.
        setDragAnchor(null);
    }

    public static GelDragHandler create(
            Context context,
            TaskExecutor taskExecutor,
            EventLogger2 eventLogger2,
            IntentDispatcher intentDispatcher,
            WorkDataConnection workDataConnection,
            ClientConfig clientConfig,
            String source,
            OverlayDependencies dependencies,
            View hostView) {
        // Wraps the context in Theme_Velvet so the inflated overlay resolves that theme's
        // attributes.
        LayoutInflater inflater =
                LayoutInflater.from(new ContextThemeWrapper(context, R.style.Theme_Velvet));
        // The view is inflated without a parent, so its layout params are set by hand: -1 by -1 is
        // MATCH_PARENT in both directions.
        View overlayView = inflater.inflate(R.layout.scrollable_search_overlay, null);
        overlayView.setLayoutParams(
                new FrameLayout.LayoutParams(-1, -1));
        return new GelSearchOverlay(overlayView,
                taskExecutor,
                eventLogger2,
                intentDispatcher,
                workDataConnection,
                clientConfig,
                source,
                dependencies,
                hostView);
    }

    /**
     * Service callbacks are a VoiceOverlayPresenter bound to this overlay.
     */
    @Override
    protected final VoiceOverlay createServiceCallbacks() {
        return new VoiceOverlayPresenter(this);
    }

    /**
     * Fling suppression takes priority. Otherwise a fully slid plate (slideProgress exactly 1.0)
     * gives and/gsa, and any other progress, such as 0.99, defers to the superclass.
     */
    @Override
    protected final String transformSource(String source) {
        return suppressFling ? "and/gsa/gel/minus1" : (searchPlate2.slideProgress == 1.0f ? 1 : 0) != 0 ? "and/gsa" : super.transformSource(source);
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Only a bundle that saved a search plate mode restores the slide position; a null bundle,
        // or one without the key, leaves the plate as constructed.
        if (bundle != null && bundle.containsKey("search_overlay_impl:search_plate_mode")) {
            int mode = bundle.getInt("search_overlay_impl:search_plate_mode");
            SearchPlateSlideHandler searchPlateSlideHandler = searchPlate2;
            searchPlateSlideHandler.slidePosition = mode;
            // When the restored position makes search visible, the container becomes VISIBLE (0)
            // and the overlay view INVISIBLE (4), keeping its layout space.
            if (searchPlateSlideHandler.isSearchVisible()) {
                searchPlateSlideHandler.mSearchContainer.setVisibility(0);
                if (searchPlateSlideHandler.overlayView != null) {
                    searchPlateSlideHandler.overlayView.setVisibility(4);
                }
            }
            // Translation is reapplied on every restore that has the key, whether search is
            // visible or not.
            searchPlateSlideHandler.updateTranslation();
            // A restored mode 0 re-enters mode 0 through the mode controller only when both
            // ignoreSpeech and keepPlateOnClear are set.
            if (mode == 0 && ignoreSpeech && keepPlateOnClear) {
                modeController.setMode(0, 2, true);
            }
        }
    }

    @Override
    protected final void setScrimMode(int mode, boolean animate) {
        boolean hasVerticalBar = hasVerticalSearchBar();
        // The container mode changes in every case but one: mode 0 is ignored while a vertical
        // search bar exists and proximity is below 1.0, so proximity 0.7 keeps the previous mode.
        if (mode != 0 || !hasVerticalBar || proximity >= 1.0f) {
            searchPlateContainer.setMode(mode);
        }
    }

    @Override
    protected final boolean hasPendingWork() {
        // True while the superclass has work, an external search listener is held, or a drag has
        // recorded a suggestion or its stats.
        return (super.hasPendingWork() || searchCallbackImpl.isActive()) || (draggedSuggestion != null || suggestionStats != null);
    }

    /**
     * Everything derives from one value: the slide handler's progress and translation, the overlay
     * view's offset and visibility (only when that view exists), the alpha of both views, and
     * GelSearchOverlayLayout's proximity.
     */
    @Override
    public final void setProximity(float value) {
        // overlayVisible acts as a flag: it starts at 1 and is cleared once progress reaches 0.5.
        int overlayVisible = 1;
        int containerVisibility = 0;
        proximity = value;
        SearchPlateSlideHandler searchPlateSlideHandler = searchPlate2;
        searchPlateSlideHandler.slideProgress = value;
        searchPlateSlideHandler.updateTranslation();
        float alpha;
        if (searchPlateSlideHandler.overlayView != null) {
            // The width is cached on first use and re-read while it is still 0, as it is before
            // the view has been laid out.
            if (searchPlateSlideHandler.containerWidth == 0) {
                searchPlateSlideHandler.containerWidth = searchPlateSlideHandler.overlayView.getWidth();
            }
            boolean isRtl = LayoutUtils.isRtl(searchPlateSlideHandler.mSearchContainer);
            float progress = searchPlateSlideHandler.slideProgress;
            // The overlay view slides by its full width times progress, mirrored in RTL. With
            // width 400 and progress 0.25, it moves 100 pixels right in LTR and 100 left in RTL.
            searchPlateSlideHandler.overlayView.setTranslationX(
                    (isRtl ? -1 : 1) * (searchPlateSlideHandler.containerWidth * progress));
            // Below 0.5 the overlay view is VISIBLE and the search container INVISIBLE. From 0.5
            // up, the overlay view is GONE (8) and the container VISIBLE, so the two swap at the
            // midpoint.
            if (!(progress < 0.5f)) {
                overlayVisible = 0;
            }
            searchPlateSlideHandler.overlayView.setVisibility(overlayVisible != 0 ? 0 : 8);
            View view = searchPlateSlideHandler.mSearchContainer;
            if (overlayVisible != 0) {
                containerVisibility = 4;
            }
            view.setVisibility(containerVisibility);
        }
        // Fade out around the midpoint of the slide.
        float distance = Math.abs(searchPlateSlideHandler.slideProgress - 0.5f) * 2.0f;
        // distance is 0 at the midpoint and 1 at either end; alpha stays 0 within 0.2 of the
        // midpoint (progress 0.4 to 0.6), which hides the visibility swap at 0.5.
        if (distance > 0.2f) {
            // Rescales 0.2..1 to 0..1 before interpolation: progress 0.9 gives distance 0.8, and
            // 0.75 goes into the interpolator.
            alpha = (distance - 0.2f) * 1.25f;
            TimeInterpolator timeInterpolator = Interpolators.STANDARD;
            alpha = timeInterpolator.getInterpolation(alpha);
        } else {
            alpha = 0.0f;
        }
        // Unlike the offset and visibility steps, container alpha is applied even when there is no
        // overlay view.
        if (searchPlateSlideHandler.mSearchContainer != null) {
            searchPlateSlideHandler.mSearchContainer.setAlpha(alpha);
        }
        if (searchPlateSlideHandler.overlayView != null) {
            searchPlateSlideHandler.overlayView.setAlpha(alpha);
        }
        // The overlay layout receives the raw value and applies it itself.
        GelSearchOverlayLayout layout = overlayLayout2;
        layout.proximity = value;
        layout.applyProximity();
    }

    @Override
    public final void setDragListener(ShortcutInfoFactory shortcutInfoFactory) {
        dragListener = shortcutInfoFactory;
    }

    /**
     * Overlay-originated searches are refused while an external request owns the overlay.
     */
    @Override
    protected final boolean isSearchBlocked() {
        return searchCallbackImpl.isActive();
    }

    /**
     * A search started from the overlay itself ends any external request and reports it as not
     * completed (state 0).
     */
    @Override
    protected final void onSearchStarted() {
        searchCallbackImpl.finishSearch(false);
    }

    @Override
    public final ExternalSearchHandler getSearchCallback() {
        return searchCallbackImpl;
    }

    @Override
    public final void commitQuery(Query query) {
        // The query is prepared for commit, and converted when convertible, before the superclass
        // commits it; GelSearchListener.startSearch commits external queries through this path as
        // well.
        query = query.prepareForCommit();
        if (query.isConvertible()) {
            query = query.convert();
        }
        super.commitQuery(query);
    }

    @Override
    public final void setSuppressFling(boolean suppress) {
        suppressFling = suppress;
    }

    /**
     * Returns true only after a drag has started; non-shortcut suggestions, and suggestions for
     * which no ItemInfo can be built, return false.
     */
    @Override
    protected final boolean handleSuggestion(Suggestion suggestion, View view, Supplier supplier) {
        if (SuggestionUtil.allowShortcut(suggestion)) {
            ItemInfo itemInfo;
            // An application intent is tried first; when one exists, the launcher is asked for
            // that intent's shortcut info instead of building new info.
            Intent intent = shortcutResolver.createApplicationIntent(mContext, suggestion);
            if (intent != null) {
                itemInfo = dragListener.getShortcutInfo(intent);
            } else {
                SuggestionIntentFactory resolver = shortcutResolver;
                Context context = mContext;
                // The intent is now built by suggestion kind; this state check repeats the
                // allowShortcut test that has already passed.
                Preconditions.checkState(SuggestionUtil.allowShortcut(suggestion));
                Intent shortcutIntent;
                // A web search suggestion becomes a GOOGLE_SEARCH intent aimed at this package,
                // carrying the query text and a referrer.
                if (SuggestionUtil.isWebSearchSuggestion(suggestion)) {
                    String suggestionQuery = SuggestionUtil.getSuggestionQuery(suggestion);
                    shortcutIntent = new Intent("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                    shortcutIntent.setPackage(resolver.packageName);
                    shortcutIntent.putExtra("query", suggestionQuery);
                    shortcutIntent.putExtra("android.intent.extra.REFERRER", BoundedExecutor.REFERRER);
                } else if (SuggestionUtil.isApplicationSuggestion(suggestion)) {
                    shortcutIntent = resolver.createApplicationIntent(context, suggestion);
                } else {
                    shortcutIntent = resolver.createSuggestionIntent(context, suggestion, true);
                }
                // A new shortcut is built from the intent, the suggestion text, and the icon
                // bitmap, which the supplier renders at this moment.
                if (shortcutIntent != null) {
                    itemInfo = dragListener.createShortcutInfo(shortcutIntent,
                            suggestion.getSuggestionText(),
                            (Bitmap) supplier.get());
                } else {
                    itemInfo = null;
                }
            }
            // Either path can yield null; then no drag state is recorded.
            if (itemInfo == null) {
                return false;
            }
            // Drag state is recorded before startDrag, so it is in place when the drag begins.
            this.draggedSuggestion = suggestion;
            this.suggestionStats = searchbox.getSuggestionStats(1);
            // This overlay is passed as the DragSource; its onDropCompleted clears the recorded
            // state.
            dragListener.startDrag(view, itemInfo, this);
            return true;
        }
        return false;
    }

    /**
     * Drag source settings: no fling-to-delete and no delete target, an app-info target allowed,
     * and icons at scale 1.0.
     */
    @Override
    public final boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public final boolean supportsAppInfoDropTarget() {
        return true;
    }

    @Override
    public final boolean supportsDeleteDropTarget() {
        return false;
    }

    @Override
    public final float getIntrinsicIconScaleFactor() {
        return 1.0f;
    }

    @Override
    public final void onFlingToDeleteCompleted() {}

    @Override
    public final void onDropCompleted(
            View view,
            DragObject dragObject,
            boolean flingToDelete,
            boolean success) {
        // The stats are read before both drag fields are cleared, so the fields reset on every
        // drop while the stats stay available for logging.
        ce queryState = suggestionStats;
        draggedSuggestion = null;
        suggestionStats = null;
        // Only a successful drop with captured stats sends those stats, serialized, to the search
        // service as a logging event.
        if (success && queryState != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("LogEventType", 147);
            bundle.putByteArray("SuggestionStats", ce.toByteArray(queryState));
            searchService.sendEvent(9, bundle);
        }
        // On a failed drop, cleanup of the drag view is no longer deferred until after its
        // animation.
        if (!success) {
            dragObject.deferDragViewCleanupPostAnimation = false;
        }
        // Runs after the drag fields are cleared, so any hasPendingWork check made here no longer
        // counts this drag.
        updateServiceConnection();
    }

    @Override
    protected final void handleCommand(int command, Bundle bundle) {
        switch (command) {
            // Command 9 opens feedback with a screenshot of overlayLayout, the superclass field
            // rather than overlayLayout2; every other command goes to the superclass.
            case 9:
                // A missing entrypoint key reads as 0 from the bundle.
                int entrypoint = bundle.getInt("feedbackEntrypoint");
                FeedbackHelper feedbackHelper = new FeedbackHelper(
                        mContext, userSettings, executor, mLogger);
                FeedbackDataBuilder builder = FeedbackDataBuilder.create()
                        .setViewToScreenshot(overlayLayout);
                builder.feedbackEntrypoint = entrypoint;
                feedbackHelper.startActivityAsync(builder, 1);
                break;
            default:
                super.handleCommand(command, bundle);
                break;
        }
    }

    @Override
    public void dump(Dumper dumper) {
        super.dump(dumper);
        // Proximity is logged as non-sensitive and the dragged suggestion as sensitive; the
        // suggestion prints as null when no drag is in progress.
        dumper.forKey("proximity to Now").dumpValue(
                Redactable.nonSensitive(Float.valueOf(proximity)));
        dumper.forKey("dragging suggestion").dumpValue(
                Redactable.sensitive(String.valueOf(draggedSuggestion)));
    }

    @Override
    public final void setDragAnchor(View view) {
        // A null view means overlayLayout2, the default anchor the constructor sets.
        if (view == null) {
            view = overlayLayout2;
        }
        // Re-anchoring to the same view does nothing, so the listener is never added twice to one
        // view; on a change it moves from the old anchor to the new one.
        if (currentAnchorView != view) {
            if (currentAnchorView != null) {
                currentAnchorView.removeOnLayoutChangeListener(layoutChangeListener);
            }
            currentAnchorView = view;
            view.addOnLayoutChangeListener(layoutChangeListener);
        }
    }
}
