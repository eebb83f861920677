// Stand-in for AOSP Launcher3's Workspace (com.android.launcher3): the home screen pages, one shown at a
// time, each under a screen id; the page of screen id -301 is the custom content page that the
// hosted app fills. A horizontal fling turns the page (a swipe right shows the page to the left). It
// also draws the bitmaps that a drag shows.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Workspace extends FrameLayout {

    static final long CUSTOM_CONTENT_SCREEN_ID = -301L;
    private static final int OUTLINE_COLOR = Color.rgb(0x33, 0xb5, 0xe5);

    public final Launcher mLauncher;
    public final ArrayList<Long> mScreenOrder = new ArrayList<>();
    public final Canvas mCanvas = new Canvas();
    public final int[] mTempXY = new int[2];
    public DragController mDragController;
    public Bitmap mDragOutline;
    private int currentPage;
    private final GestureDetector flingDetector;

    public Workspace(Launcher launcher) {
        super(launcher);
        this.mLauncher = launcher;
        flingDetector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                snapToPage(velocityX < 0 ? currentPage + 1 : currentPage - 1);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pages keep their touches; only a fling across them is taken from them.
        boolean fling = flingDetector.onTouchEvent(event);
        return fling && event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onInterceptTouchEvent has handed every down to the detector already; the rest come here alone.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN
                || flingDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** Adds an empty page under the screen id, at the end. */
    void addScreen(long screenId) {
        addView(new FrameLayout(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScreenOrder.add(screenId);
        setCurrentPage(currentPage);
    }

    public boolean hasCustomContent() {
        return !mScreenOrder.isEmpty() && mScreenOrder.get(0) == CUSTOM_CONTENT_SCREEN_ID;
    }

    /** Puts an empty custom content page first; the page that was shown stays shown. */
    public void createCustomContentContainer() {
        if (hasCustomContent()) {
            return;
        }
        addView(new FrameLayout(getContext()), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScreenOrder.add(0, CUSTOM_CONTENT_SCREEN_ID);
        setCurrentPage(currentPage + 1);
    }

    public void removeCustomContentPage() {
        if (!hasCustomContent()) {
            return;
        }
        removeViewAt(0);
        mScreenOrder.remove(0);
        setCurrentPage(Math.max(0, currentPage - 1));
    }

    /** The page index of the screen id, or -1. */
    public int getPageIndexForScreenId(long screenId) {
        return mScreenOrder.indexOf(screenId);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int page) {
        currentPage = Math.max(0, Math.min(page, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentPage ? VISIBLE : GONE);
        }
    }

    /** Pages change at once here, so snapping is the same as setting the page. */
    public void snapToPage(int page) {
        setCurrentPage(page);
    }

    /** This host has no widgets, so none is ever being resized. */
    public void exitWidgetResizeMode() {
    }

    /** The icon a launcher text view shows above its label, or null. */
    public static Drawable getTextViewIcon(TextView view) {
        return view.getCompoundDrawables()[1];
    }

    /** The drawable's bounds, or its intrinsic size where it has none. */
    public static Rect getDrawableBounds(Drawable drawable) {
        Rect bounds = new Rect();
        if (drawable != null) {
            bounds.set(drawable.getBounds());
            if (bounds.isEmpty()) {
                bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
        }
        return bounds;
    }

    /**
     * Draws the view into the canvas, padding/2 in from the corner. Of a text view only its icon
     * is drawn.
     */
    public static void drawDragView(View view, Canvas canvas, int padding) {
        canvas.save();
        if (view instanceof TextView && getTextViewIcon((TextView) view) != null) {
            Drawable icon = getTextViewIcon((TextView) view);
            Rect bounds = getDrawableBounds(icon);
            canvas.translate(padding / 2f - bounds.left, padding / 2f - bounds.top);
            icon.draw(canvas);
        } else {
            canvas.translate(-view.getScrollX() + padding / 2f, -view.getScrollY() + padding / 2f);
            view.draw(canvas);
        }
        canvas.restore();
    }

    /** A bitmap of the view with room for the padding, which it reads and may change. */
    public Bitmap createDragBitmap(View view, AtomicInteger padding) {
        int width;
        int height;
        if (view instanceof TextView && getTextViewIcon((TextView) view) != null) {
            Rect bounds = getDrawableBounds(getTextViewIcon((TextView) view));
            width = bounds.width() + padding.get();
            height = bounds.height() + padding.get();
        } else {
            width = view.getWidth() + padding.get();
            height = view.getHeight() + padding.get();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        drawDragView(view, mCanvas, padding.get());
        mCanvas.setBitmap(null);
        return bitmap;
    }

    /**
     * The outline shown where a dragged item would land: the shape of the bitmap, scaled into a
     * width by height box less the padding, filled with the outline colour.
     */
    public Bitmap createDragOutline(Bitmap original, int padding, int width, int height, boolean clipAlpha) {
        Bitmap outline = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(outline);
        Rect src = new Rect(0, 0, original.getWidth(), original.getHeight());
        float scale = Math.min((float) (width - padding) / original.getWidth(), (float) (height - padding) / original.getHeight());
        int scaledWidth = (int) (scale * original.getWidth());
        int scaledHeight = (int) (scale * original.getHeight());
        Rect dst = new Rect(0, 0, scaledWidth, scaledHeight);
        dst.offset((width - scaledWidth) / 2, (height - scaledHeight) / 2);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(OUTLINE_COLOR, PorterDuff.Mode.SRC_IN));
        if (!clipAlpha) {
            paint.setAlpha(0x80);
        }
        mCanvas.drawBitmap(original, src, dst, paint);
        mCanvas.setBitmap(null);
        return outline;
    }
}
