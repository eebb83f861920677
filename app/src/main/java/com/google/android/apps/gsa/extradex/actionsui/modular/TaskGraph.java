package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.annotation.TargetApi;

/**
 * The transition of an argument row without an image while the card keeps its state: the row
 * moves to its new bounds, and when it appears it grows from the corner that gravityX and
 * gravityY name, sliding in by offsetPx (the size of a small contact image) on each axis.
 */
@TargetApi(19)
class TaskGraph extends TransformTransition {
    TaskGraph(int gravityX, int gravityY, int offsetPx) {
        super(gravityX, gravityY, gravityX * offsetPx, gravityY * offsetPx);
    }
}
