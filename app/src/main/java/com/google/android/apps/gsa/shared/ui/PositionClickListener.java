package com.google.android.apps.gsa.shared.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A click on an item of a list or grid, reported by the item's position alone.
 */
public abstract class PositionClickListener implements AdapterView.OnItemClickListener {
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onPositionChanged(position);
    }

    public abstract void onPositionChanged(int position);
}
