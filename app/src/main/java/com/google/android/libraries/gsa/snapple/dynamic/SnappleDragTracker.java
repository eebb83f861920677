/*
 * Tracks one press on the mic button from down to release. The constructor snapshots the touch
 * point, the button's starting translation and the hit rects of the container, mic and remove box.
 * moveMic turns later touch positions into a clamped translation, and finishDrag decides on
 * release whether the button was dropped on the remove text. The touch listener reads and writes
 * the isDragging, removeBoxActive and rect fields directly.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

class SnappleDragTracker {

    Rect micRect;
    Rect removeBoxRect;
    boolean removeBoxActive;
    float downRawX;
    float downRawY;
    int touchSlop;
    boolean isDragging;
    final SnappleView snappleView;
    private Rect dragBounds;
    private Rect removeTextRect;
    private float startTranslationX;
    private float startTranslationY;

    public SnappleDragTracker(SnappleView view, MotionEvent event) {
        snappleView = view;
        dragBounds = new Rect();
        removeBoxActive = false;
        removeBoxRect = new Rect();
        removeTextRect = new Rect();
        micRect = new Rect();
        // The slop is half the logo's width, for example 60 pixels for a 120 pixel wide logo.
        touchSlop = snappleView.mMicLogoView.getWidth() / 2;
        isDragging = false;
        this.snappleView.mSnappleView.getHitRect(dragBounds);
        this.snappleView.mMicButton.getHitRect(micRect);
        // Subtracting the mic's edges turns the container rect into allowed offsets. A container
        // from 0 to 1000 and a mic from 450 to 550 give x offsets from -450 to 450.
        dragBounds.top -= micRect.top;
        dragBounds.bottom -= micRect.bottom;
        dragBounds.left -= micRect.left;
        dragBounds.right -= micRect.right;
        this.snappleView.mRemoveBox.getHitRect(removeBoxRect);
        this.snappleView.mRemoveTextView.getHitRect(removeTextRect);
        // The text rect is measured relative to the remove box, so it is shifted by the box's left
        // and top and sized from the text view's width and height.
        removeTextRect =
                new Rect(
                        removeBoxRect.left + removeTextRect.left,
                        removeBoxRect.top + removeTextRect.top,
                        removeBoxRect.left
                                + removeTextRect.left
                                + snappleView.mRemoveTextView.getWidth(),
                        removeBoxRect.top
                                + removeTextRect.top
                                + snappleView.mRemoveTextView.getHeight());
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        startTranslationX = snappleView.mMicButton.getTranslationX();
        startTranslationY = snappleView.mMicButton.getTranslationY();
    }

    public final void finishDrag(MotionEvent event) {
        // Only an up event (action 1) moves and settles the button; any other action leaves it
        // where it is.
        if (event.getAction() == 1) {
            moveMic(event);
            snappleView.setRemoveBoxVisibility(false, false);
            if (removeBoxActive) {
                // The hit rect is fetched again because Rect.intersect overwrites micRect with the
                // overlap when the two rects meet.
                snappleView.mMicButton.getHitRect(micRect);
                if (micRect.intersect(removeTextRect)) {
                    snappleView.mListener.onEndVoiceSession(true);
                    return;
                }
            }
            if (isDragging) {
                snappleView.mMicButton
                        .animate()
                        .translationY(startTranslationY)
                        .setDuration(800L)
                        .setInterpolator(new DecelerateInterpolator(4.0F))
                        .withEndAction(new Runnable() {
                            @Override
                            public final void run() {
                                snappleView.mListener.onEndVoiceSession(false);
                            }
                        })
                        .start();
            } else {
                snappleView.mMicButton.setTranslationY(startTranslationY);
                snappleView.mListener.onEndVoiceSession(false);
            }
        }
    }

    final void moveMic(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        x -= downRawX;
        y -= downRawY;
        // The offset is clamped before the start translation is added, so the bounds hold relative
        // to where the press began.
        x = Math.min(Math.max(x, dragBounds.left), dragBounds.right);
        y = Math.min(Math.max(y, dragBounds.top), dragBounds.bottom);
        x += startTranslationX;
        y += startTranslationY;
        snappleView.mMicButton.setTranslationX(x);
        snappleView.mMicButton.setTranslationY(y);
    }
}
