/*
 * Routes touches on the mic to a per-gesture drag tracker. A down event creates the tracker. Move
 * and outside events drag the button and decide when a drag has begun. An up or cancel event
 * finishes the gesture and drops the tracker, so the next down starts fresh.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.view.MotionEvent;
import android.view.View;

class SnappleTouchListener implements android.view.View.OnTouchListener {

    final SnappleView view;
    private SnappleDragTracker dragTracker;

    SnappleTouchListener(SnappleView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0: // ACTION_DOWN
                // A tracker left over from an unfinished gesture is kept rather than replaced.
                if (dragTracker == null) {
                    dragTracker = new SnappleDragTracker(view, event);
                }
                return true;

            default:
                break;

            case 1: // ACTION_UP
                // A release without a drag counts as a tap. The tap is sent before finishDrag,
                // which then puts the button back and ends the session with false.
                if (!dragTracker.isDragging) {
                    view.mListener.onMicTapped();
                }
                dragTracker.finishDrag(event);
                dragTracker = null;
                return true;

            case 3: // ACTION_CANCEL
                dragTracker.finishDrag(event);
                dragTracker = null;
                return true;

            case 2: // ACTION_MOVE
            case 4: // ACTION_OUTSIDE
                SnappleDragTracker tracker = dragTracker;
                if ((event.getAction() == 2) || (event.getAction() == 4)) {
                    tracker.moveMic(event);
                    if (!tracker.isDragging) {
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        boolean dragging;
                        // Dragging starts once either axis moves past the slop. It stays true for
                        // the rest of the gesture, because the check is skipped after that.
                        if ((Math.abs(tracker.downRawX - rawX) <= (float) tracker.touchSlop)
                            && (Math.abs(tracker.downRawY - rawY)
                                    <= (float) tracker.touchSlop)) {
                            dragging = false;
                        } else {
                            dragging = true;
                        }
                        tracker.isDragging = dragging;
                    }
                    if (!tracker.removeBoxActive) {
                        tracker.snappleView.mMicButton.getHitRect(tracker.micRect);
                        // The remove box is shown only once, the first time the dragged button's
                        // hit rect does not meet the box's rect.
                        if (!tracker.micRect.intersect(tracker.removeBoxRect)
                            && tracker.isDragging) {
                            tracker.snappleView.setRemoveBoxVisibility(true, true);
                            tracker.removeBoxActive = true;
                        }
                    }
                }
                return true;
        }
        return false;
    }
}
