package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;

/**
 * An argument row made in code rather than from a layout (the rows of the immersive card): it
 * stacks its views, and shows or hides itself by its argument whenever the argument is shown.
 */
public abstract class BaseArgumentView extends ArgumentView {
    protected BaseArgumentView(Context context) {
        super(context, null, 0);
        setOrientation(VERTICAL);
    }

    @Override
    public void updateView() {
        super.updateView();
        updateVisibility();
    }

    /** Shows the row, with the argument's value, or hides it. */
    public abstract void updateVisibility();
}
