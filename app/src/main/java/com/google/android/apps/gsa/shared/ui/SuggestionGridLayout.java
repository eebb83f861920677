package com.google.android.apps.gsa.shared.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.googlequicksearchbox.R;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * The column of suggestion and card views under a search plate. Its children stack top to bottom;
 * adding and removing them animates while animations are enabled. A card can be flipped to show a
 * view on its back (its settings) in its place; flip listeners hear when that happens and when the
 * back closes. Scroll listeners hear when the container that holds the grid scrolls.
 */
public class SuggestionGridLayout extends LinearLayout {
    public int columnCount = 1;
    /** The height of the cards in each column, worked out at each layout. */
    public int[] columnHeights = new int[1];
    /** The bottom edge of each column's last card, worked out at each layout (the top padding when empty). */
    public int[] columnBottoms = new int[1];
    /** The content height that an empty grid still reports; an overlap of exactly this counts as none. */
    public int minContentHeight;
    /** Whether the grid's screen is started; an inactive grid does not animate its cards. */
    public boolean active;
    /** A pinned grid keeps its place at the top while its content scrolls. */
    public boolean pinned;
    /** The flip listeners; a listener removes itself once the back of its card has closed. */
    public final List<GridFlipListener> flipListeners = new ArrayList<>();

    private final List<ScrollListener> scrollListeners = new ArrayList<>();
    private final List<SearchTransitionListener> transitionListeners = new ArrayList<>();
    private PanelListener panelListener;
    private int maxScroll = Integer.MAX_VALUE;
    private int lastScrollY;
    private boolean collapsed;
    private boolean initialLayout;
    private View backOfCard;
    private View flippedCard;

    private final ViewTreeObserver.OnScrollChangedListener scrollObserver =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    dispatchScroll();
                }
            };

    public SuggestionGridLayout(Context context) {
        this(context, null);
    }

    public SuggestionGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());
    }

    public void setAnimationsEnabled(boolean enabled) {
        setLayoutTransition(enabled ? new LayoutTransition() : null);
    }

    public void setLayoutAnimationsEnabled(boolean enabled) {
        setAnimationsEnabled(enabled);
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /** Told when the grid is shown, hidden, and when the container scrolls it. */
    public void setPanelListener(PanelListener listener) {
        this.panelListener = listener;
    }

    /** How far the container may scroll the grid; scrolls beyond it are pulled back. */
    public void setMaxScroll(int maxScroll) {
        this.maxScroll = maxScroll;
        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (parent != null && parent.getScrollY() > maxScroll) {
            parent.setScrollY(maxScroll);
        }
    }

    public int getMaxScroll() {
        return maxScroll;
    }

    public void addScrollListener(ScrollListener listener) {
        if (!scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void removeScrollListener(ScrollListener listener) {
        scrollListeners.remove(listener);
    }

    /**
     * Adds a listener that is told when the grid turns a card to its back (the transition starts)
     * and when the back closes again (it ends).
     */
    public void addScrollListener(SearchTransitionListener listener) {
        if (!transitionListeners.contains(listener)) {
            transitionListeners.add(listener);
        }
    }

    public void addFlipListener(GridFlipListener listener) {
        if (!flipListeners.contains(listener)) {
            flipListeners.add(listener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollObserver);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && panelListener != null) {
            if (visibility == VISIBLE) {
                panelListener.onPanelShown();
            } else {
                panelListener.onPanelHidden();
            }
        }
    }

    /** The scroll position of the container, capped at the maximum scroll. */
    final void dispatchScroll() {
        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (parent == null) {
            return;
        }
        int scrollY = parent.getScrollY();
        if (scrollY > maxScroll) {
            parent.setScrollY(maxScroll);
            scrollY = maxScroll;
        }
        if (scrollY == lastScrollY) {
            return;
        }
        int oldScrollY = lastScrollY;
        lastScrollY = scrollY;
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollChanged(scrollY, oldScrollY);
        }
        if (panelListener != null) {
            panelListener.onPanelScroll(Futures.immediateFuture(Integer.valueOf(scrollY)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (columnHeights.length != columnCount) {
            columnHeights = new int[columnCount];
        }
        java.util.Arrays.fill(columnHeights, 0);
        if (columnBottoms.length != columnCount) {
            columnBottoms = new int[columnCount];
        }
        java.util.Arrays.fill(columnBottoms, getPaddingTop());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int column = 0;
            if (child.getLayoutParams() instanceof GridLayoutParams) {
                column = Math.max(0, Math.min(columnCount - 1, ((GridLayoutParams) child.getLayoutParams()).column));
            }
            columnHeights[column] += child.getHeight();
            columnBottoms[column] = Math.max(columnBottoms[column], child.getBottom());
        }
        if (initialLayout) {
            setInitialLayout(false);
        }
        for (ScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onContainerLayout();
        }
    }

    /** Started or stopped with its screen: card animations run only while active. */
    public void setActive(boolean active) {
        this.active = active;
        setAnimationsEnabled(active);
    }

    /** The column count changed: the columns are laid out again. */
    public void onColumnCountChanged() {
        columnHeights = new int[columnCount];
        requestLayout();
    }

    /** Whether the next layout is the first one of a new set of cards (it does not animate). */
    public void setInitialLayout(boolean initialLayout) {
        this.initialLayout = initialLayout;
        if (initialLayout && getLayoutTransition() != null) {
            getLayoutTransition().disableTransitionType(LayoutTransition.APPEARING);
        } else if (getLayoutTransition() != null) {
            getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
        }
    }

    /** A collapsed grid shows only its first card. */
    public void setCollapsed(boolean collapsed) {
        if (this.collapsed == collapsed) {
            return;
        }
        this.collapsed = collapsed;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != backOfCard && child != flippedCard) {
                child.setVisibility(collapsed ? GONE : VISIBLE);
            }
        }
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * Adds a card in the given column (-1 spans all, -3 puts it first). The side views shown left
     * and right of it, if any, are kept with the card's grid item.
     */
    public void addCardView(View cardView, View leftView, View rightView, int column) {
        GridLayoutParams params = cardView.getLayoutParams() instanceof GridLayoutParams
                ? (GridLayoutParams) cardView.getLayoutParams() : generateDefaultLayoutParams();
        params.column = column == -3 ? -1 : column;
        GridItem item = new GridItem(cardView, leftView, rightView);
        cardView.setTag(R.id.suggestion_grid_layout_grid_item, item);
        if (column == -3) {
            addView(cardView, 0, params);
            if (collapsed && getChildCount() > 1) {
                getChildAt(1).setVisibility(GONE);
            }
        } else {
            addView(cardView, params);
        }
        if (collapsed && indexOfChild(cardView) > 0) {
            cardView.setVisibility(GONE);
        }
    }

    /** Hides every child that has a value under the tag key. */
    public void hideViewsWithTag(int tagKey) {
        setVisibilityForTag(tagKey, GONE);
    }

    /** Sets the visibility of every child that has a value under the tag key. */
    public void setVisibilityForTag(int tagKey, int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag(tagKey) != null) {
                child.setVisibility(visibility);
            }
        }
    }

    public void setViewVisibility(int tagKey, int visibility) {
        setVisibilityForTag(tagKey, visibility);
    }

    /** The child at the given y of the grid's content, or null. */
    public View getChildAtScrollY(int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Swaps a card for its replacement: the transition view takes the old view's place while the
     * new card's view is added after it; the placeholder keeps the old card's place until then.
     * With no old view the new view is added at the end.
     */
    public void replaceView(View oldView, View newView, View placeholder, View transitionView) {
        int index = oldView == null ? -1 : indexOfChild(oldView);
        if (index < 0) {
            addView(newView);
            return;
        }
        ViewGroup.LayoutParams params = oldView.getLayoutParams();
        removeViewAt(index);
        View shown = transitionView != null ? transitionView : newView;
        addView(shown, index, params);
        if (shown != newView) {
            final View replaced = shown;
            addView(newView, index + 1, generateLayoutParams(params));
            newView.setVisibility(INVISIBLE);
            final View target = newView;
            post(new Runnable() {
                @Override
                public void run() {
                    removeView(replaced);
                    target.setVisibility(VISIBLE);
                }
            });
        }
    }

    /**
     * Fades the view out and removes it. The removal is final at once; the listener, if any, is
     * told (onDismiss). Were it taken back, the view would return to its place.
     */
    public void animateRemoval(final View view, final UndoableListener listener) {
        final int index = indexOfChild(view);
        final Undoable removal = new Undoable(view) {
            @Override
            protected void onRemovalStarted() {
                removeView(view);
            }

            @Override
            protected void restoreCard() {
                view.setAlpha(1f);
                if (view.getParent() == null) {
                    addView(view, Math.min(index, getChildCount()));
                }
            }
        };
        if (listener != null) {
            removal.addListener(listener);
        }
        view.animate().alpha(0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                removal.commit();
            }
        });
    }

    /**
     * Shows the back view in the card's place (the card is hidden meanwhile). The flip listeners
     * are told to prepare, and the transition listeners that a transition starts.
     */
    public void showBackOfCard(View back, View card, ScrollViewControl scrollView, boolean animate) {
        if (backOfCard != null) {
            return;
        }
        for (GridFlipListener listener : new ArrayList<>(flipListeners)) {
            listener.onPrepare();
        }
        int index = indexOfChild(card);
        backOfCard = back;
        flippedCard = card;
        addView(back, index < 0 ? getChildCount() : index + 1,
                card != null && card.getLayoutParams() != null ? generateLayoutParams(card.getLayoutParams()) : generateDefaultLayoutParams());
        if (card != null) {
            card.setVisibility(GONE);
        }
        if (animate) {
            back.setAlpha(0f);
            back.animate().alpha(1f);
        }
        for (SearchTransitionListener listener : new ArrayList<>(transitionListeners)) {
            listener.onTransitionStart();
        }
    }

    public boolean isShowingBackOfCard() {
        return backOfCard != null;
    }

    /**
     * Closes the back of the flipped card and shows the card again. Flip listeners are told that
     * the settings closed (the future is done once the card shows) and then released.
     */
    public void hideBackOfCard() {
        if (backOfCard == null) {
            return;
        }
        removeView(backOfCard);
        if (flippedCard != null) {
            flippedCard.setVisibility(VISIBLE);
        }
        backOfCard = null;
        flippedCard = null;
        SettableFuture<Void> closed = SettableFuture.create();
        for (GridFlipListener listener : new ArrayList<>(flipListeners)) {
            listener.onSettingsClosed(closed);
        }
        closed.set(null);
        for (GridFlipListener listener : new ArrayList<>(flipListeners)) {
            listener.onRelease();
        }
        for (SearchTransitionListener listener : new ArrayList<>(transitionListeners)) {
            listener.onTransitionEnd(closed);
        }
    }

    /** Back to the plain state: no card flipped, nothing collapsed. */
    public void resetState() {
        hideBackOfCard();
        setCollapsed(false);
    }

    @Override
    public GridLayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0);
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams(super.generateLayoutParams(attrs));
    }

    @Override
    protected LinearLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return new GridLayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof GridLayoutParams;
    }
}
