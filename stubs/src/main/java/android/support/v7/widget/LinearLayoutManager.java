// Stand-in for the Android support library's LinearLayoutManager (android.support.v7.widget):
// places a RecyclerView's rows one after another, down (orientation 1) or across (orientation 0),
// optionally in reverse order.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    final int orientation;
    final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(VERTICAL, false);
    }

    /**
     * The library's matching constructor also takes a Context as its first argument.
     */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    void layoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        RecyclerView parent = mRecyclerView;
        int count = state.getItemCount();
        // Every item gets a laid-out row, not just the ones on screen as in the library, and rows
        // are rebuilt only when the child count no longer matches the item count.
        if (parent.getChildCount() != count) {
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                recycler.recycleView(parent.getChildAt(i));
            }
            for (int i = 0; i < count; i++) {
                parent.addRow(recycler.getViewForPosition(reverseLayout ? count - 1 - i : i));
            }
        }
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        int offset = orientation == HORIZONTAL ? parent.getPaddingLeft() : parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Rect insets = parent.decorInsets(child);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int widthSpec;
            int heightSpec;
            if (orientation == VERTICAL) {
                widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        insets.left + insets.right, lp.width);
                heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        insets.top + insets.bottom, lp.height);
            } else {
                widthSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        insets.left + insets.right, lp.width);
                heightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
                        insets.top + insets.bottom, lp.height);
            }
            child.measure(widthSpec, heightSpec);
            if (orientation == VERTICAL) {
                int top = offset + insets.top;
                child.layout(parent.getPaddingLeft() + insets.left, top,
                        parent.getPaddingLeft() + insets.left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                offset = child.getBottom() + insets.bottom;
            } else {
                int left = offset + insets.left;
                child.layout(left, parent.getPaddingTop() + insets.top,
                        left + child.getMeasuredWidth(), parent.getPaddingTop() + insets.top + child.getMeasuredHeight());
                offset = child.getRight() + insets.right;
            }
        }
    }

    /**
     * The first child from fromIndex towards toIndex (exclusive) that shows on screen: wholly when
     * completelyVisible, else at least partly; with acceptPartiallyVisible, a partly shown one is
     * kept as a fallback while looking for a whole one.
     */
    public View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        RecyclerView parent = mRecyclerView;
        if (parent == null) {
            return null;
        }
        boolean horizontal = orientation == HORIZONTAL;
        // Rows keep content coordinates and the list moves by scrolling itself, so the window is
        // the scroll offset plus the list's full size. The library compares against the list's
        // bounds inside its padding instead.
        int start = (horizontal ? parent.getScrollX() : parent.getScrollY());
        int end = start + (horizontal ? parent.getWidth() : parent.getHeight());
        int step = toIndex > fromIndex ? 1 : -1;
        View partial = null;
        for (int i = fromIndex; i != toIndex; i += step) {
            View child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }
            int childStart = horizontal ? child.getLeft() : child.getTop();
            int childEnd = horizontal ? child.getRight() : child.getBottom();
            if (childStart < end && childEnd > start) {
                if (!completelyVisible || (childStart >= start && childEnd <= end)) {
                    return child;
                }
                if (acceptPartiallyVisible && partial == null) {
                    partial = child;
                }
            }
        }
        return partial;
    }

    public int findFirstVisibleItemPosition() {
        View child = findOneVisibleChild(0, getChildCount(), false, true);
        return child == null ? -1 : getPosition(child);
    }

    public int findLastVisibleItemPosition() {
        View child = findOneVisibleChild(getChildCount() - 1, -1, false, true);
        return child == null ? -1 : getPosition(child);
    }
}
