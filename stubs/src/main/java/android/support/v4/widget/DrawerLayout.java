// Stand-in for the Android support library's DrawerLayout (android.support.v4.widget): a layout
// whose children with a START or END gravity are drawers that slide in over the content child.
// Drawers open and close at once (no animation), and a close is reported after it (posted); a drag
// from the edge or a tap outside an open drawer moves them.
package android.support.v4.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps each drawer's place as an offset from 0 to 1 in its LayoutParams. Only setOffset changes
 * that offset and tells the listener. onLayout, dispatchDraw and the touch handlers all read it,
 * so the layout follows every open, close and drag.
 */
public class DrawerLayout extends ViewGroup {

    private static final int EDGE_SIZE_DP = 20;

    private DrawerListener drawerListener;
    private Drawable shadowStart;
    private Drawable shadowEnd;
    private CharSequence titleStart;
    private CharSequence titleEnd;
    private final int edgeSize;
    private View draggedDrawer;
    private boolean closeOnUp;

    /** Told when a drawer slides, opens and closes. */
    public interface DrawerListener {

        /**
         * Unlike the library's DrawerListener, this interface has no onDrawerStateChanged, so
         * changes of drag state are never reported.
         */
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        /** Offset runs from 0 (closed) to 1 (open). */
        void onDrawerSlide(View drawerView, float offset);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        float onScreen;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.layout_gravity});
            this.gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                this.gravity = ((LayoutParams) source).gravity;
            }
        }
    }

    /** Remembers which drawer was open across a state save. */
    static class SavedState extends BaseSavedState {
        /**
         * Only the open drawer's gravity is kept; the library's saved state also keeps the lock
         * modes, which this stub loses on restore.
         */
        int openGravity;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            openGravity = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(openGravity);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edgeSize = (int) (EDGE_SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
        setWillNotDraw(false);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.drawerListener = listener;
    }

    public void setDrawerShadow(int resId, int gravity) {
        Drawable shadow = getContext().getDrawable(resId);
        if ((absoluteGravity(gravity) & Gravity.LEFT) == Gravity.LEFT) {
            shadowStart = shadow;
        } else {
            shadowEnd = shadow;
        }
        invalidate();
    }

    public void setDrawerTitle(int gravity, CharSequence title) {
        if ((absoluteGravity(gravity) & Gravity.LEFT) == Gravity.LEFT) {
            titleStart = title;
        } else {
            titleEnd = title;
        }
    }

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    private int lockMode = LOCK_MODE_UNLOCKED;

    /**
     * Locks the drawers: LOCK_MODE_LOCKED_CLOSED closes them and keeps them closed,
     * LOCK_MODE_LOCKED_OPEN opens them and keeps them open, LOCK_MODE_UNLOCKED frees them.
     */
    public void setDrawerLockMode(int lockMode) {
        this.lockMode = lockMode;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) {
                if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
                    setOffset(child, 0f);
                } else if (lockMode == LOCK_MODE_LOCKED_OPEN) {
                    setOffset(child, 1f);
                }
            }
        }
    }

    public int getDrawerLockMode() {
        return lockMode;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        // The library opens a drawer from code whatever its lock mode, because locks bind only the
        // user; here a drawer locked closed stays shut.
        if (lockMode == LOCK_MODE_LOCKED_CLOSED) {
            return;
        }
        setOffset(drawer, 1f);
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        setOffset(drawer, 0f);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && ((LayoutParams) drawer.getLayoutParams()).onScreen == 1f;
    }

    private int absoluteGravity(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        return absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity) != 0;
    }

    private boolean isLeftDrawer(View child) {
        return absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity) == Gravity.LEFT;
    }

    /**
     * The first child on the wanted edge wins; the library refuses two drawers on one edge with an
     * exception at measure time.
     */
    private View findDrawer(int gravity) {
        int wanted = absoluteGravity(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (absoluteGravity(((LayoutParams) child.getLayoutParams()).gravity) == wanted) {
                return child;
            }
        }
        return null;
    }

    private View findOpenDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && ((LayoutParams) child.getLayoutParams()).onScreen > 0f) {
                return child;
            }
        }
        return null;
    }

    /** Moves a drawer to the given offset and tells the listener; reaching 0 or 1 closes or opens it. */
    private void setOffset(View drawer, float offset) {
        LayoutParams lp = (LayoutParams) drawer.getLayoutParams();
        float old = lp.onScreen;
        if (old == offset) {
            return;
        }
        lp.onScreen = offset;
        requestLayout();
        invalidate();
        if (drawerListener != null) {
            drawerListener.onDrawerSlide(drawer, offset);
        }
        if (offset == 1f) {
            CharSequence title = isLeftDrawer(drawer) ? titleStart : titleEnd;
            if (title != null) {
                announceForAccessibility(title);
            }
            if (drawerListener != null) {
                drawerListener.onDrawerOpened(drawer);
            }
        } else if (offset == 0f && drawerListener != null) {
            // Reported once the close is done (posted), as the real widget does after its animation.
            post(() -> {
                if (lp.onScreen == 0f) {
                    drawerListener.onDrawerClosed(drawer);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any measure mode is accepted here; outside edit mode, the library throws unless both
        // specs are EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int available = width - lp.leftMargin - lp.rightMargin;
            int childHeight = MeasureSpec.makeMeasureSpec(height - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
            if (isDrawer(child)) {
                // A drawer may span the whole width here, whereas the library keeps a 64dp margin
                // of content beside it.
                int childWidth = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY), 0, lp.width);
                child.measure(childWidth, childHeight);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY), childHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int left;
            if (!isDrawer(child)) {
                left = lp.leftMargin;
            } else if (isLeftDrawer(child)) {
                left = -childWidth + (int) (childWidth * lp.onScreen);
            } else {
                left = width - (int) (childWidth * lp.onScreen);
            }
            child.layout(left, lp.topMargin, left + childWidth, lp.topMargin + childHeight);
            child.setVisibility(!isDrawer(child) || lp.onScreen > 0f ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Only the shadow is drawn; the library also dims the content beside an open drawer with a
        // scrim.
        super.dispatchDraw(canvas);
        View open = findOpenDrawer();
        if (open == null) {
            return;
        }
        Drawable shadow = isLeftDrawer(open) ? shadowStart : shadowEnd;
        if (shadow != null) {
            int shadowWidth = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : edgeSize / 2;
            if (isLeftDrawer(open)) {
                shadow.setBounds(open.getRight(), open.getTop(), open.getRight() + shadowWidth, open.getBottom());
            } else {
                shadow.setBounds(open.getLeft() - shadowWidth, open.getTop(), open.getLeft(), open.getBottom());
            }
            shadow.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (lockMode != LOCK_MODE_UNLOCKED) {
                    return false;
                }
                float x = event.getX();
                View open = findOpenDrawer();
                if (open != null) {
                    // A touch outside the open drawer closes it when lifted.
                    closeOnUp = x < open.getLeft() || x >= open.getRight();
                    return closeOnUp;
                }
                draggedDrawer = null;
                if (x < edgeSize) {
                    draggedDrawer = findDrawer(Gravity.LEFT);
                } else if (x > getWidth() - edgeSize) {
                    draggedDrawer = findDrawer(Gravity.RIGHT);
                }
                return draggedDrawer != null;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedDrawer = null;
                closeOnUp = false;
                return false;
            default:
                return draggedDrawer != null || closeOnUp;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onInterceptTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (draggedDrawer != null && draggedDrawer.getWidth() > 0) {
                    float x = event.getX();
                    float offset = isLeftDrawer(draggedDrawer) ? x / draggedDrawer.getWidth()
                            : (getWidth() - x) / draggedDrawer.getWidth();
                    setOffset(draggedDrawer, Math.max(0f, Math.min(1f, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (draggedDrawer != null) {
                    LayoutParams lp = (LayoutParams) draggedDrawer.getLayoutParams();
                    setOffset(draggedDrawer, lp.onScreen >= 0.5f ? 1f : 0f);
                } else if (closeOnUp) {
                    View open = findOpenDrawer();
                    if (open != null) {
                        setOffset(open, 0f);
                    }
                }
                draggedDrawer = null;
                closeOnUp = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (draggedDrawer != null) {
                    LayoutParams lp = (LayoutParams) draggedDrawer.getLayoutParams();
                    setOffset(draggedDrawer, lp.onScreen >= 0.5f ? 1f : 0f);
                }
                draggedDrawer = null;
                closeOnUp = false;
                return true;
            default:
                return draggedDrawer != null || closeOnUp;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        View open = findOpenDrawer();
        if (open != null && ((LayoutParams) open.getLayoutParams()).onScreen == 1f) {
            state.openGravity = ((LayoutParams) open.getLayoutParams()).gravity;
        }
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        if (saved.openGravity != Gravity.NO_GRAVITY) {
            View drawer = findDrawer(saved.openGravity);
            if (drawer != null) {
                setOffset(drawer, 1f);
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }
}
