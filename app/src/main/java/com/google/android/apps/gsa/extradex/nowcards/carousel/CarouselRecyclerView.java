/*
 * Shows a carousel through a horizontal RecyclerView. bind hands the carousel's items to a new
 * CarouselAdapter and a MeasuringLayoutManager lays them out. The arrow-limit and arrow-scroll
 * methods ask that layout manager for visible positions. The scrollable flag is shared by the
 * arrow checks, the arrow handler and touch interception, so turning it off blocks drag scrolling
 * and narrows what the arrow checks report.
 */
package com.google.android.apps.gsa.extradex.nowcards.carousel;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.extradex.nowcards.ui.MeasuringLayoutManager;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.apps.sidekick.proto.cards.CardData;
import com.google.android.googlequicksearchbox.R;

import java.util.ArrayList;
import java.util.List;

public class CarouselRecyclerView extends RecyclerView implements CarouselView {
    private CarouselAdapter adapter;
    /**
     * Starts true. setScrollable may clear it, and scrollByArrow sets it again.
     */
    private boolean scrollable = true;
    private CarouselScrollListener scrollListener;
    private final List<View> views = new ArrayList();
    private MeasuringLayoutManager layoutManager;

    @Override
    public final View getView() {
        return this;
    }

    public CarouselRecyclerView(Context context) {
        this(context, null);
    }

    public CarouselRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Orientation 0 is horizontal, and items are not laid out in reverse.
        this.layoutManager = new MeasuringLayoutManager(context, 0, false);
        setLayoutManager(this.layoutManager);
    }

    @Override
    public final boolean canScrollLeft() {
        LinearLayoutManager manager = this.layoutManager;
        // Finds the first child that is fully visible, scanning from the left; a position of -1
        // stands for none.
        View childAt = manager.findOneVisibleChild(0, manager.getChildCount(), true, false);
        int position = childAt == null ? -1 : manager.getPosition(childAt);
        // True at the first item or whenever the carousel is scrollable. If no child is fully
        // visible and scrolling is off, the result is false.
        return position == 0 || this.scrollable;
    }

    @Override
    public final boolean canScrollRight() {
        LinearLayoutManager manager = this.layoutManager;
        // Scans the children backwards, from the last one, to find the last fully visible child.
        View childAt = manager.findOneVisibleChild(manager.getChildCount() - 1, -1, true, false);
        int position = childAt != null ? manager.getPosition(childAt) : -1;
        // True when that child is the adapter's last item, or whenever the carousel is scrollable.
        return position == this.mAdapter.getItemCount() + -1 || this.scrollable;
    }

    @Override
    public final void scrollByArrow(View view) {
        // Pressing an arrow makes the carousel scrollable again before it scrolls.
        this.scrollable = true;
        // The left arrow targets the first visible item and any other view targets the last
        // visible one. Partly shown items count here.
        int position = view.getId() == R.id.scroll_left ? this.layoutManager.findFirstVisibleItemPosition()
                : this.layoutManager.findLastVisibleItemPosition();
        // No scroll happens while layout is frozen.
        if (!this.mLayoutFrozen) {
            if (this.mLayout == null) {
                Log.e("RecyclerView",
                        "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
            } else {
                this.mLayout.smoothScrollToPosition(this,
                        position);
            }
        }
    }

    @Override
    public final void bind(CardData card, QpCardController moduleController, CardActionListener cardActionListener, CardModuleFactory moduleFactory, CarouselDimensions dimensions, List list) {
        // Each bind builds a fresh adapter, so items from an earlier bind are dropped.
        this.adapter = new CarouselAdapter(getContext(), cardActionListener, moduleFactory, moduleController, list, dimensions);
        CarouselAdapter carouselAdapter = this.adapter;
        carouselAdapter.items = card.carousel.items;
        // The adapter's items are set, its start is reset to index 0, and it is refreshed and
        // notified before being attached.
        carouselAdapter.startIndex = 0;
        carouselAdapter.refreshItems();
        carouselAdapter.mObservable.notifyChanged();
        setAdapter(this.adapter);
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
        // When not scrollable, the view never intercepts touches, so they reach child views
        // instead of starting a drag.
        return this.scrollable ? super.onInterceptTouchEvent(e) : false;
    }
}
