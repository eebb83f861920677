/*
 * Registers for scroll changes in the scroll container's view tree and for layout changes of the
 * cards grid and the search plate, and reruns update on each event. update recomputes the state
 * from scratch and writes the color only when it flips, so repeated events cause no redundant
 * redraws. backgroundShown holds the last written state and is what dump reports.
 */
package com.google.android.apps.gsa.searchnow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.apps.gsa.shared.ui.CoScrollContainer;
import com.google.android.apps.gsa.shared.ui.SuggestionGridLayout;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.searchplate.OverlaySearchPlate;

/**
 * Gives the search plate an opaque background while something runs under it: the cards scrolled
 * up under the plate, or web suggestions (the view with the given id below the plate) shown. With
 * neither, the plate stays transparent over the header.
 */
class CardOptions implements Dumpable, ViewTreeObserver.OnScrollChangedListener, View.OnLayoutChangeListener {
    private final OverlaySearchPlate plateController;
    private final View searchPlate;
    private final CoScrollContainer scrollContainer;
    private final SuggestionGridLayout cardsGrid;
    private final int webSuggestionsId;
    boolean backgroundShown;

    CardOptions(Context context, OverlaySearchPlate plateController, View searchPlate,
            CoScrollContainer scrollContainer, SuggestionGridLayout cardsGrid, int webSuggestionsId) {
        this.plateController = plateController;
        this.searchPlate = searchPlate;
        this.scrollContainer = scrollContainer;
        this.cardsGrid = cardsGrid;
        this.webSuggestionsId = webSuggestionsId;
        // The listener is on the view tree observer, so scrolls elsewhere in that tree also
        // trigger update.
        scrollContainer.getViewTreeObserver().addOnScrollChangedListener(this);
        cardsGrid.addOnLayoutChangeListener(this);
        searchPlate.addOnLayoutChangeListener(this);
        // Sets the initial color now. backgroundShown starts false, so a transparent start writes
        // nothing.
        update();
    }

    @Override
    public void onScrollChanged() {
        update();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        update();
    }

    final void update() {
        // The suggestions view is looked up on every call under the parent of the plate's
        // container. Without a parent, it counts as not shown.
        View suggestions = ((View) plateController.container.getParent()) == null ? null
                : ((View) plateController.container.getParent()).findViewById(webSuggestionsId);
        // A view that is shown but zero pixels tall does not count.
        boolean suggestionsShown = suggestions != null && suggestions.isShown() && suggestions.getHeight() > 0;
        // Example: scrollY 0 keeps the plate transparent even with cards, and scrollY 12 with an
        // empty grid does too.
        boolean cardsUnderPlate = scrollContainer.getScrollY() > 0 && cardsGrid.getChildCount() > 0;
        boolean show = suggestionsShown || cardsUnderPlate;
        if (show != backgroundShown) {
            backgroundShown = show;
            searchPlate.setBackgroundColor(show ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("Search plate background");
        dumper.forKey("shown").dumpValue(Redactable.nonSensitive(Boolean.valueOf(backgroundShown)));
    }
}
