// Stand-in for AOSP Launcher3's DragLayer (com.android.launcher3): the launcher's root view, over which
// drag views move; it hands touches to the drag controller while a drag runs.
package com.android.launcher3;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class DragLayer extends FrameLayout {

    DragController dragController;

    public DragLayer(Context context) {
        super(context);
    }

    /**
     * Puts the view's top-left corner, in this layer's coordinates, into loc and returns the
     * scale at which the view is drawn here.
     */
    public float getLocationInDragLayer(View descendant, int[] loc) {
        float x = 0f;
        float y = 0f;
        float scale = 1f;
        View view = descendant;
        while (view != null && view != this) {
            x = x * view.getScaleX() + view.getLeft() + view.getTranslationX();
            y = y * view.getScaleY() + view.getTop() + view.getTranslationY();
            scale *= view.getScaleX();
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                break;
            }
            view = (View) parent;
            if (view != this) {
                x -= view.getScrollX();
                y -= view.getScrollY();
            }
        }
        loc[0] = Math.round(x);
        loc[1] = Math.round(y);
        return scale;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return (dragController != null && dragController.isDragging()) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragController != null && dragController.isDragging()) {
            dragController.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
