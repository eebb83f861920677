// Stand-in for the Android support library's RecyclerView (android.support.v7.widget): a list
// whose rows come from an adapter and are placed by a layout manager. Rows are all laid out
// in a line; the list scrolls with scrollBy, so scroll offsets reach onScrollChanged.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    /** Draws around the rows and reserves room beside them. */
    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDrawOver(Canvas canvas, RecyclerView parent) {
        }
    }

    /** Lists that show an adapter; notifyChanged makes each of them rebind its rows. */
    public static class AdapterDataObservable {
        final ArrayList<RecyclerView> observers = new ArrayList<>();

        public boolean hasObservers() {
            return !observers.isEmpty();
        }

        public void notifyChanged() {
            for (int i = observers.size() - 1; i >= 0; i--) {
                observers.get(i).onAdapterChanged();
            }
        }
    }

    /** Makes and binds the rows of a RecyclerView and tells it when the data changes. */
    public abstract static class Adapter {

        public final AdapterDataObservable mObservable = new AdapterDataObservable();
        private boolean hasStableIds;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return -1;
        }

        public final boolean hasStableIds() {
            return hasStableIds;
        }

        /** Must come before the adapter is shown, since a list keys its rows on this. */
        public void setHasStableIds(boolean hasStableIds) {
            if (mObservable.hasObservers()) {
                throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            }
            this.hasStableIds = hasStableIds;
        }
    }

    /** One row's view and the adapter position it is bound to. */
    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;
        int itemViewType = -1;
        RecyclerView owner;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** The position this holder shows in its list's adapter, or -1 while it shows none. */
        public final int getAdapterPosition() {
            return owner == null ? -1 : position;
        }
    }

    /**
     * Sees a list's touches before the list does, and takes the gesture by returning true from
     * onInterceptTouchEvent.
     */
    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent event);
    }

    /**
     * Runs the change animation of rows a list rebinds after a data change. Rows move to their
     * place at once, so each animation ends as it starts, and onAnimationFinished and the listener
     * hear of it.
     */
    public abstract static class ItemAnimator {

        /** Told when a row's animation ends. */
        public interface ItemAnimatorListener {
            void onAnimationFinished(ViewHolder holder);
        }

        /** The listener the list installs. */
        public ItemAnimatorListener mListener;

        /** Runs one row's animation, which ends at once. */
        final void animateChange(ViewHolder holder) {
            // The library's DefaultItemAnimator runs change animations over time. Here the finish
            // is reported straight away, so onAnimationFinished and mListener run inside the
            // layout pass that rebound the row.
            dispatchAnimationFinished(holder);
        }

        public final void dispatchAnimationFinished(ViewHolder holder) {
            onAnimationFinished(holder);
            if (mListener != null) {
                mListener.onAnimationFinished(holder);
            }
        }

        /** Called when the animation of a row ends; subclasses hook in here. */
        public void onAnimationFinished(ViewHolder holder) {
        }

        /** Ends every running animation. */
        public abstract void endAnimations();
    }

    /** Told when rows join or leave the list's children. */
    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /** What a layout pass knows of the data. */
    public static class State {
        int itemCount;

        public int getItemCount() {
            return itemCount;
        }
    }

    /** Hands out row views for positions, reusing the views of rows that left the list. */
    public final class Recycler {
        private final ArrayList<ViewHolder> pool = new ArrayList<>();

        public View getViewForPosition(int position) {
            if (mAdapter == null || position < 0 || position >= mAdapter.getItemCount()) {
                throw new IndexOutOfBoundsException("Invalid item position " + position);
            }
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = null;
            // This reuses the most recently pooled holder of the same view type and always rebinds
            // it. The library also keeps scrap and a view cache, and caps its pool per type.
            for (int i = pool.size() - 1; i >= 0; i--) {
                if (pool.get(i).itemViewType == type) {
                    holder = pool.remove(i);
                    break;
                }
            }
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(RecyclerView.this, type);
                holder.itemViewType = type;
            }
            holder.owner = RecyclerView.this;
            holder.position = position;
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            LayoutParams rowParams;
            if (lp instanceof LayoutParams) {
                rowParams = (LayoutParams) lp;
            } else {
                rowParams = lp == null ? (LayoutParams) generateDefaultLayoutParams() : new LayoutParams(lp);
                holder.itemView.setLayoutParams(rowParams);
            }
            rowParams.holder = holder;
            mAdapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }

        public void recycleView(View view) {
            ViewHolder holder = getChildViewHolder(view);
            if (view.getParent() == RecyclerView.this) {
                removeRow(view);
            }
            if (holder != null) {
                holder.owner = null;
                holder.position = -1;
                pool.add(holder);
            }
        }

        void clear() {
            pool.clear();
        }
    }

    /** Places the rows. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public void assertNotInLayoutOrScroll(String message) {
            if (mRecyclerView != null && mRecyclerView.inLayout) {
                throw new IllegalStateException(message != null ? message
                        : "Cannot call this method while RecyclerView is computing a layout or scrolling");
            }
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            mRecyclerView.setMeasuredDimension(
                    getDefaultSize(mRecyclerView.getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(mRecyclerView.getSuggestedMinimumHeight(), heightSpec));
        }

        abstract void layoutChildren(Recycler recycler, State state);

        abstract boolean canScrollHorizontally();

        /** Brings the row at the position into view. */
        public void smoothScrollToPosition(
                RecyclerView recyclerView, int position) {
            // The library's base LayoutManager only logs that smooth scrolling is unsupported, and
            // its LinearLayoutManager animates. Here the list jumps at once by the least distance
            // that shows the row, and only if that row is a child.
            recyclerView.scrollToRow(position);
        }

        public int getChildCount() {
            return mRecyclerView == null ? 0 : mRecyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return mRecyclerView == null ? null : mRecyclerView.getChildAt(index);
        }

        public int getPosition(View view) {
            ViewHolder holder = getChildViewHolder(view);
            return holder == null ? -1 : holder.position;
        }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = mRecyclerView.decorInsets(child);
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = mRecyclerView.decorInsets(child);
            return child.getMeasuredWidth() + insets.left + insets.right;
        }
    }

    /** A row's layout parameters, which also remember the row's holder. */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        ViewHolder holder;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public LayoutManager mLayout;
    public Adapter mAdapter;
    public ItemAnimator mItemAnimator = new DefaultItemAnimator();
    public final ItemAnimator.ItemAnimatorListener mItemAnimatorListener = new ItemAnimator.ItemAnimatorListener() {
        @Override
        public void onAnimationFinished(ViewHolder holder) {
            // A row that left the list while animating goes back to the pool.
            if (holder.itemView.getParent() == null && holder.owner != null) {
                mRecycler.recycleView(holder.itemView);
            }
        }
    };
    public final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    public final ArrayList<OnItemTouchListener> mOnItemTouchListeners = new ArrayList<>();
    public OnItemTouchListener mActiveOnItemTouchListener;
    public List<OnChildAttachStateChangeListener> mOnChildAttachStateListeners;
    public boolean mLayoutFrozen;

    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    boolean inLayout;
    private boolean dataChanged = true;
    private final int touchSlop;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mItemAnimator.mListener = mItemAnimatorListener;
        // No over-scroll glow is drawn here, so drawing stays off until the first decoration is
        // added. The library leaves drawing on whenever over-scroll is not disabled.
        setWillNotDraw(true);
    }

    public static ViewHolder getChildViewHolder(View view) {
        Object lp = view == null ? null : view.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).holder : null;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout == mLayout) {
            return;
        }
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) {
                throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
            }
            layout.mRecyclerView = this;
        }
        dataChanged = true;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservable.observers.remove(this);
        }
        removeAllRows();
        mRecycler.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservable.observers.add(this);
        }
        scrollTo(0, 0);
        dataChanged = true;
        requestLayout();
    }

    void onAdapterChanged() {
        dataChanged = true;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        if (mLayout != null) {
            mLayout.assertNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
        }
        if (mItemDecorations.isEmpty()) {
            setWillNotDraw(false);
        }
        mItemDecorations.add(decoration);
        markItemDecorInsetsDirty();
        requestLayout();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListeners.add(listener);
    }

    /** The decorations' insets are read again at the next layout. */
    public void markItemDecorInsetsDirty() {
        // Unlike the library, where this only refreshes insets, here it makes the next layout
        // recycle and rebind every row.
        dataChanged = true;
    }

    Rect decorInsets(View child) {
        // Insets are summed afresh on every call, while the library caches them per row and reads
        // them again only once they are marked dirty.
        Rect total = new Rect();
        Rect one = new Rect();
        for (ItemDecoration decoration : mItemDecorations) {
            one.setEmpty();
            decoration.getItemOffsets(one, child, this);
            total.left += one.left;
            total.top += one.top;
            total.right += one.right;
            total.bottom += one.bottom;
        }
        return total;
    }

    void addRow(View view) {
        addViewInLayout(view, -1, view.getLayoutParams(), true);
        if (mOnChildAttachStateListeners != null) {
            for (int i = mOnChildAttachStateListeners.size() - 1; i >= 0; i--) {
                mOnChildAttachStateListeners.get(i).onChildViewAttachedToWindow(view);
            }
        }
    }

    void removeRow(View view) {
        removeViewInLayout(view);
        if (mOnChildAttachStateListeners != null) {
            for (int i = mOnChildAttachStateListeners.size() - 1; i >= 0; i--) {
                mOnChildAttachStateListeners.get(i).onChildViewDetachedFromWindow(view);
            }
        }
    }

    private void removeAllRows() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            mRecycler.recycleView(getChildAt(i));
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mState.itemCount = mAdapter == null ? 0 : mAdapter.getItemCount();
        mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout == null || mAdapter == null || mLayoutFrozen) {
            return;
        }
        inLayout = true;
        try {
            boolean rebind = dataChanged;
            if (rebind) {
                removeAllRows();
                dataChanged = false;
            }
            mState.itemCount = mAdapter.getItemCount();
            mLayout.layoutChildren(mRecycler, mState);
            // Every rebind sends each row through animateChange, including on the first layout,
            // where the library runs no item animations.
            if (rebind && mItemAnimator != null) {
                for (int i = 0; i < getChildCount(); i++) {
                    ViewHolder holder = getChildViewHolder(getChildAt(i));
                    if (holder != null) {
                        mItemAnimator.animateChange(holder);
                    }
                }
            }
            scrollBy(0, 0);
        } finally {
            inLayout = false;
        }
    }

    /** Extent of the laid-out rows along the scroll axis. */
    int contentLength() {
        int end = 0;
        boolean horizontal = mLayout != null && mLayout.canScrollHorizontally();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            end = Math.max(end, horizontal ? child.getRight() : child.getBottom());
        }
        return end;
    }

    /**
     * The library keeps its own scroll offset at zero and moves the children instead. Here the
     * view itself scrolls, clamped between 0 and the rows' extent minus the list's size, and
     * onLayout calls this with zero to re-clamp after the rows change. For example, rows ending at
     * 1500 in a list 600 tall allow offsets from 0 to 900.
     */
    @Override
    public void scrollBy(int dx, int dy) {
        if (mLayout == null || mLayoutFrozen) {
            return;
        }
        boolean horizontal = mLayout.canScrollHorizontally();
        int size = horizontal ? getWidth() : getHeight();
        int max = Math.max(0, contentLength() - size);
        int current = horizontal ? getScrollX() : getScrollY();
        int target = Math.max(0, Math.min(max, current + (horizontal ? dx : dy)));
        if (horizontal) {
            scrollTo(target, 0);
        } else {
            scrollTo(0, target);
        }
    }

    void scrollToRow(int position) {
        if (mLayout == null) {
            return;
        }
        boolean horizontal = mLayout.canScrollHorizontally();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (holder != null && holder.position == position) {
                int start = horizontal ? child.getLeft() : child.getTop();
                int end = horizontal ? child.getRight() : child.getBottom();
                int current = horizontal ? getScrollX() : getScrollY();
                int size = horizontal ? getWidth() : getHeight();
                if (start < current) {
                    scrollBy(horizontal ? start - current : 0, horizontal ? 0 : start - current);
                } else if (end > current + size) {
                    int delta = end - (current + size);
                    scrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
                }
                return;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mActiveOnItemTouchListener = null;
        }
        for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                mActiveOnItemTouchListener = listener;
                return true;
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && mLayout != null) {
                    float delta = mLayout.canScrollHorizontally() ? e.getX() - lastX : e.getY() - lastY;
                    dragging = Math.abs(delta) > touchSlop;
                }
                return dragging;
            default:
                dragging = false;
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (mActiveOnItemTouchListener != null) {
            mActiveOnItemTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mActiveOnItemTouchListener = null;
            }
            return true;
        }
        if (action != MotionEvent.ACTION_DOWN) {
            // Touches that no child took come here without passing onInterceptTouchEvent.
            for (OnItemTouchListener listener : new ArrayList<>(mOnItemTouchListeners)) {
                if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                    mActiveOnItemTouchListener = listener;
                    return true;
                }
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (lastX - e.getX()), (int) (lastY - e.getY()));
                lastX = e.getX();
                lastY = e.getY();
                dragging = true;
                return true;
            // ACTION_UP and ACTION_CANCEL only end the drag. Nothing flings here, unlike the
            // library, which flings with the release velocity.
            default:
                dragging = false;
                return true;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (ItemDecoration decoration : mItemDecorations) {
            decoration.onDrawOver(canvas, this);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Rows that have no params fill the list's width. The library asks the layout manager
        // instead, and its LinearLayoutManager gives WRAP_CONTENT both ways.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
