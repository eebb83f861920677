package com.google.android.apps.gsa.shared.ui;

import android.view.View;

/** Hears whether a view gained or lost the focus. */
public abstract class FocusChangeListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        onFocusChanged(hasFocus);
    }

    protected abstract void onFocusChanged(boolean focused);
}
