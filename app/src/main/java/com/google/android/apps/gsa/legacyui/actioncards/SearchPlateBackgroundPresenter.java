/*
 * Decides whether the search plate draws its background and pushes that choice to the plate as 1
 * or 0 through setPlateBackground. The decision is recomputed from scroll, layout,
 * layout-transition and draw callbacks, from corpus bar changes through CorpusBarListener, and
 * from plate mode changes, but it can be true only while listenerRegistry is set, which
 * SearchPlatePresenter does on restore and undoes on clear. While the web suggestions view is in a
 * tracked layout transition, its live height is compared with a 12 dp threshold on each draw;
 * otherwise its last laid-out visibility decides.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.google.android.apps.gsa.legacyui.CorpusBarView;
import com.google.android.apps.gsa.legacyui.VelvetSearchPlate;
import com.google.android.apps.gsa.shared.ui.ScrollListenerAdapter;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.googlequicksearchbox.R;

public class SearchPlateBackgroundPresenter extends ScrollListenerAdapter implements View.OnLayoutChangeListener, ViewTreeObserver.OnDrawListener, Dumpable, LayoutTransition.TransitionListener {
    private final SearchPlateHost searchPlate;
    private final CorpusBarHost corpusBar;
    /**
     * While null, the corpus bar alone can turn the background on.
     */
    ViewGroup suggestionLayout;

    private final int webSuggestionsId;
    private boolean webSuggestionsVisible;
    /**
     * Non-null only during a tracked transition of the web suggestions view, from startTransition
     * until endTransition.
     */
    private View webSuggestionsView;
    private final int suggestionThreshold;
    int searchPlateMode;
    private int scrollY;
    /**
     * Header scroll view this presenter listens to; non-null means attached, which every
     * background decision requires.
     */
    ScrollViewControl listenerRegistry;

    public SearchPlateBackgroundPresenter(SearchPlateHost searchPlateHost, CorpusBarHost corpusBarHost) {
        this.searchPlate = searchPlateHost;
        this.corpusBar = corpusBarHost;
        this.webSuggestionsId = R.id.search_suggestions_web;
        // 12 dp in pixels, e.g. 36 px at density 3. The casts here require the hosts to be a
        // VelvetSearchPlate and a CorpusBarView, and installing the corpus bar callback makes each
        // corpus bar change call updatePlateState.
        this.suggestionThreshold = (int) LayoutUtils.dpToPx(12.0f, ((VelvetSearchPlate) this.searchPlate).getContext());
        ((CorpusBarView) this.corpusBar).callback = new CorpusBarListener(this);
    }

    private final boolean isCorpusFullyShown() {
        // True only when attached, the corpus bar is shown and its translationY is not negative.
        return this.listenerRegistry != null && ((CorpusBarView) this.corpusBar).isShown() && ((CorpusBarView) this.corpusBar).getTranslationY() >= 0.0f;
    }

    final void updatePlateState() {
        boolean showBackground = false;
        int attached;
        if (this.listenerRegistry != null) {
            attached = 1;
        } else {
            attached = 0;
        }
        if (attached != 0 && this.suggestionLayout != null) {
            // While the web suggestions animate, their current height decides.
            if (this.webSuggestionsView != null) {
                showBackground = this.webSuggestionsView.getHeight() > this.suggestionThreshold;
            } else {
                showBackground = this.webSuggestionsVisible;
            }
        }
        // The corpus bar counts only when there is no suggestion layout; e.g. attached, suggestion
        // layout null and corpus bar at translationY 0 gives a background.
        if (showBackground || (this.suggestionLayout == null && isCorpusFullyShown())) {
            showBackground = true;
        }
        this.searchPlate.setPlateBackground(showBackground ? 1 : 0);
    }

    @Override
    public final void onScrollChanged(int scrollY, int oldScrollY) {
        // Only a changed scroll position triggers a recompute; repeats of the same value are
        // ignored.
        if (this.scrollY != scrollY) {
            this.scrollY = scrollY;
            updatePlateState();
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        boolean visible;
        // suggestionLayout is read without a null check, so it must be set before layout changes
        // arrive; a web suggestions view that is missing or not VISIBLE (0) counts as hidden.
        View findViewById = this.suggestionLayout.findViewById(this.webSuggestionsId);
        if (findViewById == null || findViewById.getVisibility() != 0) {
            visible = false;
        } else {
            visible = true;
        }
        // Recomputes only when the visibility actually flips.
        if (this.webSuggestionsVisible != visible) {
            this.webSuggestionsVisible = visible;
            updatePlateState();
        }
    }

    @Override
    public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
        // Tracks only the first matching view, and only for transition types 3 and 1; its draw
        // listener then recomputes the background every frame from its height.
        if (this.webSuggestionsView == null && view.getId() == this.webSuggestionsId && (transitionType == 3 || transitionType == 1)) {
            this.webSuggestionsView = view;
            view.getViewTreeObserver().addOnDrawListener(this);
        }
    }

    @Override
    public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
        // Any transition ending on a view with the web suggestions id stops tracking and
        // recomputes once from the laid-out visibility.
        if (view.getId() == this.webSuggestionsId) {
            view.getViewTreeObserver().removeOnDrawListener(this);
            this.webSuggestionsView = null;
            updatePlateState();
        }
    }

    @Override
    public void onDraw() {
        updatePlateState();
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SearchPlateBackgroundPresenter");
        dumper.forKey("isCorpusFullyShown").dumpValue(Redactable.ofBoolean(Boolean.valueOf(isCorpusFullyShown())));
        dumper.forKey("suggestion layout").dumpValue(Redactable.nonSensitive(String.valueOf(this.suggestionLayout)));
        dumper.forKey("web suggestions added and visible").dumpValue(Redactable.ofBoolean(Boolean.valueOf(this.webSuggestionsVisible)));
        dumper.forKey("scroll y").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.scrollY)));
        dumper.forKey("search plate mode").dumpValue(Redactable.nonSensitive(Integer.valueOf(this.searchPlateMode)));
    }
}
