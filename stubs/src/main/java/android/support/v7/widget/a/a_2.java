// Stand-in for the Android support library's ItemTouchHelper (obfuscated there as
// android.support.v7.widget.a.a_2): lets the user swipe a RecyclerView row sideways. A row
// dragged past half its width, or flung, is swiped: it stays off to the side and the callback's
// onSwiped is told; a shorter drag puts it back.
package android.support.v7.widget.a;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ap;
import android.support.v7.widget.ba;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class a_2 extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {

    public static final int LEFT = 4;
    public static final int RIGHT = 8;

    /** What the owner does with rows: it hears of swipes and puts rows back. */
    public abstract static class Callback {
        /** The row was swiped off in the direction (LEFT or RIGHT). */
        public abstract void onSwiped(ba holder, int direction);

        /** clearView: puts the row's view back in its place. */
        public void t(ba holder) {
            holder.itemView.setTranslationX(0f);
        }
    }

    public RecyclerView mRecyclerView;
    /** The callback. */
    public final Callback tC;
    /** Swiped rows waiting to be put back or removed. */
    public final List<d_2> tF = new ArrayList<>();
    /** Touch slop of the list's display. */
    public int tG;
    /** The row being swiped, or null. */
    public ba tK;
    /** The id of the pointer that swipes, or -1. */
    public int tL = -1;
    /** The gesture detector, made on first attach. */
    public GestureDetectorCompat tM;
    /** The touch listener the list calls. */
    public final ap tN = new ap() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (tM != null) {
                tM.onTouchEvent(event);
            }
            return handleTouch(event, true);
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (tM != null) {
                tM.onTouchEvent(event);
            }
            handleTouch(event, false);
        }
    };

    private VelocityTracker velocityTracker;
    private ba candidate;
    private float downX;
    private float downY;

    public a_2(Callback callback) {
        this.tC = callback;
    }

    private boolean handleTouch(MotionEvent event, boolean intercepting) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                tL = event.getPointerId(0);
                downX = event.getX();
                downY = event.getY();
                View child = findChildUnder(event.getX(), event.getY());
                candidate = child == null ? null : RecyclerView.getChildViewHolder(child);
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(tL);
                if (index < 0) {
                    return tK != null;
                }
                float dx = event.getX(index) - downX;
                float dy = event.getY(index) - downY;
                if (tK == null && candidate != null && Math.abs(dx) > tG && Math.abs(dx) > Math.abs(dy)) {
                    tK = candidate;
                }
                if (tK != null) {
                    tK.itemView.setTranslationX(dx);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                boolean wasSwiping = tK != null;
                if (wasSwiping) {
                    finishSwipe(tK);
                }
                endGesture();
                return wasSwiping && intercepting;
            }
            case MotionEvent.ACTION_CANCEL:
                if (tK != null) {
                    tC.t(tK);
                }
                endGesture();
                return false;
            default:
                return tK != null;
        }
    }

    private void finishSwipe(ba holder) {
        View view = holder.itemView;
        float dx = view.getTranslationX();
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity(tL);
        float flingThreshold = ViewConfiguration.get(view.getContext()).getScaledMinimumFlingVelocity();
        boolean swiped = Math.abs(dx) > view.getWidth() / 2f
                || (Math.abs(velocity) > flingThreshold && Math.signum(velocity) == Math.signum(dx));
        if (swiped && dx != 0f) {
            view.setTranslationX(dx > 0 ? view.getWidth() : -view.getWidth());
            tF.add(new d_2(holder));
            tC.onSwiped(holder, dx > 0 ? RIGHT : LEFT);
        } else {
            tC.t(holder);
        }
    }

    private void endGesture() {
        tK = null;
        candidate = null;
        tL = -1;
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

    /**
     * Ends whatever swipe the row's view is in: it is no longer swiped or waiting, and the callback
     * puts it back in place.
     */
    public void ab(View view) {
        ba holder = RecyclerView.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        if (tK == holder) {
            tK = null;
        }
        for (int i = tF.size() - 1; i >= 0; i--) {
            if (tF.get(i).sd == holder) {
                tF.remove(i);
            }
        }
        tC.t(holder);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        ab(view);
    }
}
