package com.google.android.apps.gsa.extradex.nowcards.carousel;

import android.view.View;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.proto.cards.CardData;

import java.util.List;

/**
 * A horizontally scrolling row of a carousel card's items (CarouselScrollView, CarouselRecyclerView):
 * it binds the items, scrolls one item per arrow press and reports its scrolling.
 */
public interface CarouselView {
    View getView();

    /** Whether the left end is reached, or scrolling is on. */
    boolean canScrollLeft();

    /** Whether the right end is reached, or scrolling is on. */
    boolean canScrollRight();

    /** Scrolls toward the side of the arrow view that was pressed (R.id.scroll_left or the other). */
    void scrollByArrow(View arrow);

    /**
     * Shows the items of the card's carousel, each through a presenter of moduleFactory; the view
     * recorders of the item views are put in recorders.
     */
    void bind(CardData card, QpCardController moduleController, CardActionListener cardActionListener,
            CardModuleFactory moduleFactory, CarouselDimensions dimensions, List recorders);

    List<View> getViews();

    void setScrollListener(CarouselScrollListener scrollListener);

    void setScrollable(boolean scrollable);
}
