// Stand-in for the Android support library's ItemTouchHelper: lets the user swipe a RecyclerView
// row sideways. A row dragged past half its width, or flung, is swiped: it stays off to the side
// and the callback's onSwiped is told; a shorter drag puts it back.
package android.support.v7.widget.helper;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ItemTouchHelper extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {

    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    /** What the owner does with rows: it hears of swipes and puts rows back. */
    public abstract static class Callback {
        /** The row was swiped off in the direction (LEFT or RIGHT). */
        public abstract void onSwiped(RecyclerView.ViewHolder holder, int direction);

        /** Puts the row's view back in its place. */
        public void clearView(RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationX(0f);
        }
    }

    public RecyclerView mRecyclerView;
    /** The callback. */
    public final Callback mCallback;
    /** Swiped rows waiting to be put back or removed. */
    public final List<RecoverAnimation> mRecoverAnimations = new ArrayList<>();
    /** Touch slop of the list's display. */
    public int mSlop;
    /** The row being swiped, or null. */
    public RecyclerView.ViewHolder mSelected;
    /** The id of the pointer that swipes, or -1. */
    public int mActivePointerId = -1;
    /** The gesture detector, made on first attach. */
    public GestureDetectorCompat mGestureDetector;
    /** The touch listener the list calls. */
    public final RecyclerView.OnItemTouchListener mOnItemTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            return handleTouch(event, true);
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
            handleTouch(event, false);
        }
    };

    private VelocityTracker velocityTracker;
    private RecyclerView.ViewHolder candidate;
    private float downX;
    private float downY;

    public ItemTouchHelper(Callback callback) {
        this.mCallback = callback;
    }

    private boolean handleTouch(MotionEvent event, boolean intercepting) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mActivePointerId = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                View child = findChildUnder(event.getX(), event.getY());
                candidate = child == null ? null : RecyclerView.getChildViewHolder(child);
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return mSelected != null;
                }
                float dx = event.getX(index) - downX;
                float dy = event.getY(index) - downY;
                if (mSelected == null && candidate != null && Math.abs(dx) > mSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSelected = candidate;
                }
                if (mSelected != null) {
                    mSelected.itemView.setTranslationX(dx);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                boolean wasSwiping = mSelected != null;
                if (wasSwiping) {
                    finishSwipe(mSelected);
                }
                endGesture();
                return wasSwiping && intercepting;
            }
            case MotionEvent.ACTION_CANCEL:
                if (mSelected != null) {
                    mCallback.clearView(mSelected);
                }
                endGesture();
                return false;
            default:
                return mSelected != null;
        }
    }

    private void finishSwipe(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        float dx = view.getTranslationX();
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity(mActivePointerId);
        float flingThreshold = ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity();
        boolean swiped = Math.abs(dx) > view.getWidth() / 2f
                || (Math.abs(velocity) > flingThreshold && Math.signum(velocity) == Math.signum(dx));
        if (swiped && dx != 0f) {
            view.setTranslationX(dx > 0 ? view.getWidth() : -view.getWidth());
            mRecoverAnimations.add(new RecoverAnimation(holder));
            mCallback.onSwiped(holder, dx > 0 ? RIGHT : LEFT);
        } else {
            mCallback.clearView(holder);
        }
    }

    private void endGesture() {
        mSelected = null;
        candidate = null;
        mActivePointerId = -1;
        releaseVelocityTracker();
    }

    private View findChildUnder(float x, float y) {
        if (mRecyclerView == null) {
            return null;
        }
        float scrolledX = x + mRecyclerView.getScrollX();
        float scrolledY = y + mRecyclerView.getScrollY();
        for (int i = mRecyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = mRecyclerView.getChildAt(i);
            if (scrolledX >= child.getLeft() && scrolledX < child.getRight()
                    && scrolledY >= child.getTop() && scrolledY < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /**
     * Ends whatever swipe the row's view is in: it is no longer swiped or waiting, and the callback
     * puts it back in place.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        if (mSelected == holder) {
            mSelected = null;
        }
        for (int i = mRecoverAnimations.size() - 1; i >= 0; i--) {
            if (mRecoverAnimations.get(i).mViewHolder == holder) {
                mRecoverAnimations.remove(i);
            }
        }
        mCallback.clearView(holder);
    }

    /** A swiped row that waits to be put back or removed. */
    public static class RecoverAnimation {

        /** The row's holder. */
        public final RecyclerView.ViewHolder mViewHolder;

        public RecoverAnimation(RecyclerView.ViewHolder holder) {
            this.mViewHolder = holder;
        }
    }

    /**
     * Watches a list's gestures for its touch helper. The helper's rows are only swiped, never
     * dragged by a long press, so no gesture here starts anything.
     */
    public static class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        final ItemTouchHelper helper;

        public ItemTouchHelperGestureListener(ItemTouchHelper helper) {
            this.helper = helper;
        }
    }
}
