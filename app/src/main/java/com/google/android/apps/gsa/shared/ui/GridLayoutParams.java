package com.google.android.apps.gsa.shared.ui;

import android.widget.LinearLayout;

/**
 * The layout params of a SuggestionGridLayout child: its column (-1 spans all columns), whether
 * it may be swiped away or dragged, whether it was added for a configuration change, and how it
 * appears and disappears.
 */
public class GridLayoutParams extends LinearLayout.LayoutParams {
    public int column;
    public boolean dismissible = true;
    public boolean draggable = true;
    public boolean configChange;
    public GridAnimation appearAnimation = GridAnimation.NONE;
    public GridAnimation disappearAnimation = GridAnimation.NONE;

    public GridLayoutParams(int width, int height, int column) {
        super(width, height);
        this.column = column;
    }

    public GridLayoutParams(android.view.ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof GridLayoutParams) {
            GridLayoutParams grid = (GridLayoutParams) source;
            column = grid.column;
            dismissible = grid.dismissible;
            draggable = grid.draggable;
            configChange = grid.configChange;
            appearAnimation = grid.appearAnimation;
            disappearAnimation = grid.disappearAnimation;
        }
    }
}
