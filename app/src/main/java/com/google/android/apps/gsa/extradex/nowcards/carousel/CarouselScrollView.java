/*
 * Shows a carousel with a HorizontalScrollView, adding one rendered view per carousel item to its
 * content container during bind. Widths and spacing come from a CarouselDimensions. Each item view
 * is recorded through the card action listener, and its EntryViewRecorder tag is gathered into the
 * caller's list. The scrollable flag is mirrored into the is_scrollable view tag and gates both
 * the scroll-limit checks and touch interception; arrow scrolling moves by the item width saved
 * during bind.
 */
package com.google.android.apps.gsa.extradex.nowcards.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.extradex.nowcards.servermodules.CardViewRenderer;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.EntryViewRecorder;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.android.apps.sidekick.proto.cards.CarouselData;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

public class CarouselScrollView extends HorizontalScrollView implements CarouselView {
    /**
     * Arrow scroll step in pixels. It stays 0 until bind sees a carousel with items, so before
     * then the arrows do not move the view.
     */
    private int itemWidth;
    private boolean scrollable = true;
    private CarouselScrollListener scrollListener;
    /**
     * Item views added by bind, in order. bind appends to this list and never clears it.
     */
    private final List<View> views = new ArrayList();

    @Override
    public final View getView() {
        return this;
    }

    public CarouselScrollView(Context context) {
        this(context, null);
    }

    public CarouselScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The tag starts out matching the scrollable field's default of true.
        setTag(R.id.is_scrollable, Boolean.valueOf(true));
    }

    @Override
    public final boolean canScrollLeft() {
        // True at the left edge, where the scroll offset is 0, or whenever scrollable is set.
        return getScrollX() == 0 || this.scrollable;
    }

    @Override
    public final boolean canScrollRight() {
        // Inner width is the view width minus the left and right padding.
        int widthPlusPadding = getWidth() - (getPaddingLeft() + getPaddingRight());
        // At the right edge, the scroll offset equals the content child's width minus the inner
        // width. For example, 900px of content in a 400px inner width ends at offset 500. This
        // needs a child at index 0.
        return getScrollX() == getChildAt(0).getWidth() - widthPlusPadding || this.scrollable;
    }

    @Override
    public final void scrollByArrow(View view) {
        // Moves one item width per press, without adding the item spacing. For example, the left
        // arrow moves from offset 250 to 130 with 120px items.
        smoothScrollTo(view.getId() == R.id.scroll_left ? getScrollX() - this.itemWidth : getScrollX() + this.itemWidth, 0);
    }

    @Override
    public final void bind(CardData card, QpCardController moduleController, CardActionListener cardActionListener, CardModuleFactory moduleFactory, CarouselDimensions dimensions, List list) {
        // The caller's recorder list is emptied first, so afterwards it holds only recorders from
        // this bind.
        list.clear();
        ViewGroup container = (ViewGroup) findViewById(R.id.content_container);
        CarouselData carousel = card.carousel;
        if (carousel != null && carousel.items != null) {
            this.itemWidth = dimensions.mWidth;
            for (int i = 0; i < carousel.items.length; i++) {
                CardData item = carousel.items[i];
                if (item.type == 72) {
                    item.photo.setSizeMode(2);
                }
                // A new presenter is made for each item. A null presenter skips the item, leaving
                // no view and no recorder for it.
                CardViewRenderer view = (CardViewRenderer) moduleFactory.createPresenter(getContext(), cardActionListener);
                if (view != null) {
                    View viewForCards = view.createView(moduleController, item);
                    // Full-bleed cards get no top or bottom padding on their content area.
                    if (card.entry.fullBleedStyle != null) {
                        LayoutUtils.updatePadding(viewForCards.findViewById(R.id.content_area), 0, 0);
                    }
                    // Every item except the last gets the computed width, full height (-1) and the
                    // item spacing as a margin on its trailing side: left in right-to-left
                    // layouts, right otherwise. With three items, only the first two get a margin.
                    if (i != carousel.items.length - 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensions.mWidth, -1);
                        if (LayoutUtils.isRtl()) {
                            layoutParams.setMargins(dimensions.itemSpacing, 0, 0, 0);
                        } else {
                            layoutParams.setMargins(0, 0, dimensions.itemSpacing, 0);
                        }
                        viewForCards.setLayoutParams(layoutParams);
                    }
                    // Only a resized layout gives the last item the computed width with zero
                    // margins, and gives each item's photo_stub the computed width and height.
                    // Otherwise the last item keeps the layout params its view was created with.
                    if (dimensions.resized) {
                        if (i == carousel.items.length - 1) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimensions.mWidth, -1);
                            params.setMargins(0, 0, 0, 0);
                            viewForCards.setLayoutParams(params);
                        }
                        ViewGroup viewGroup = (ViewGroup) viewForCards.findViewById(R.id.photo_stub);
                        if (viewGroup != null) {
                            viewGroup.setLayoutParams(new LinearLayout.LayoutParams(dimensions.mWidth, dimensions.mHeight));
                        }
                    }
                    container.addView(viewForCards);
                    viewForCards.setVisibility(View.VISIBLE);
                    // The view is recorded against this item's own entry, not the carousel card's
                    // entry.
                    cardActionListener.recordViews(viewForCards, new Entry[]{item.entry});
                    // Only views with an entry_view_recorder tag add a recorder to the list.
                    EntryViewRecorder tag = (EntryViewRecorder) viewForCards.getTag(R.id.entry_view_recorder);
                    if (tag != null) {
                        list.add(tag);
                    }
                    this.views.add(viewForCards);
                }
            }
        }
    }

    @Override
    public final List<View> getViews() {
        return this.views;
    }

    @Override
    public final void setScrollListener(CarouselScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public final void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        // Keeps the is_scrollable tag equal to the field.
        setTag(R.id.is_scrollable, Boolean.valueOf(scrollable));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(l, oldl);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While scrolling is off, touches are never intercepted and pass through to the item
        // views.
        return this.scrollable && super.onInterceptTouchEvent(e);
    }
}
