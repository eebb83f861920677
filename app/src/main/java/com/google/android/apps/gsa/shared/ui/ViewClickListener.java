package com.google.android.apps.gsa.shared.ui;

import android.view.View;

/**
 * A click listener whose subclasses handle the clicked view in onViewClicked.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    protected abstract void onViewClicked(View view);
}
