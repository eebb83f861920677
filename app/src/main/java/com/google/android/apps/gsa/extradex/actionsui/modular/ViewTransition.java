package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.annotation.TargetApi;

/**
 * The transition of a whole card view between two states: it moves to its new bounds, and when it
 * appears it slides in vertically from the side that its direction names (-1 above, 1 below).
 */
@TargetApi(19)
public class ViewTransition extends TransformTransition {
    public ViewTransition(int direction, int offsetPx) {
        super(0, direction, 0, direction * offsetPx);
    }
}
