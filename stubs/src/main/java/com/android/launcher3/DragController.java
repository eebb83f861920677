// Stand-in for AOSP Launcher3's DragController (com.android.launcher3): runs one drag at a time: the drag
// view follows the finger over the drag layer and, on release, the source hears that the drop
// found no target (this host has none).
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class DragController {

    public static final int DRAG_ACTION_MOVE = 0;
    public static final int DRAG_ACTION_COPY = 1;

    private final DragLayer dragLayer;
    private DropTarget.DragObject dragObject;
    private int touchOffsetX;
    private int touchOffsetY;
    private float downX;
    private float downY;
    private boolean touched;

    public DragController(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
        dragLayer.dragController = this;
    }

    boolean isDragging() {
        return dragObject != null;
    }

    /** Starts a drag of the bitmap, placed at (dragLayerX, dragLayerY) in the drag layer. */
    public DragView startDrag(Bitmap b, int dragLayerX, int dragLayerY, DragSource source, Object dragInfo,
            int dragAction, Point dragOffset, Rect dragRegion, float initialDragViewScale, boolean accessible) {
        // dragRegion and accessible have no effect in this stub, unlike Launcher3, whose
        // controller sets a non-null drag region on the drag view.
        if (dragObject != null) {
            cancelDrag();
        }
        DragView dragView = new DragView(dragLayer.getContext(), b);
        dragView.setScaleX(initialDragViewScale);
        dragView.setScaleY(initialDragViewScale);
        int left = dragLayerX + (dragOffset == null ? 0 : dragOffset.x);
        int top = dragLayerY + (dragOffset == null ? 0 : dragOffset.y);
        dragView.setTranslationX(left);
        dragView.setTranslationY(top);
        dragLayer.addView(dragView, new FrameLayout.LayoutParams(b.getWidth(), b.getHeight()));
        DropTarget.DragObject object = new DropTarget.DragObject();
        object.dragView = dragView;
        object.dragInfo = dragInfo;
        object.dragSource = source;
        dragObject = object;
        touched = false;
        return dragView;
    }

    void onTouchEvent(MotionEvent event) {
        DragView dragView = dragObject.dragView;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                downX = event.getX();
                downY = event.getY();
                touchOffsetX = (int) (downX - dragView.getTranslationX());
                touchOffsetY = (int) (downY - dragView.getTranslationY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touched) {
                    touched = true;
                    touchOffsetX = (int) (event.getX() - dragView.getTranslationX());
                    touchOffsetY = (int) (event.getY() - dragView.getTranslationY());
                }
                dragView.setTranslationX(event.getX() - touchOffsetX);
                dragView.setTranslationY(event.getY() - touchOffsetY);
                break;
            // Launcher3 drops onto the target under the finger when it is lifted, but here every
            // lift or cancel goes to cancelDrag, so onDropCompleted always gets success false.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
    }

    /** Ends the drag with no drop. */
    void cancelDrag() {
        DropTarget.DragObject object = dragObject;
        if (object == null) {
            return;
        }
        dragObject = null;
        object.deferDragViewCleanupPostAnimation = false;
        object.dragSource.onDropCompleted(dragLayer, object, false, false);
        if (!object.deferDragViewCleanupPostAnimation) {
            dragLayer.removeView(object.dragView);
        }
    }
}
