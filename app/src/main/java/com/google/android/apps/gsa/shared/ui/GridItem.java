package com.google.android.apps.gsa.shared.ui;

import android.view.View;

import com.google.android.googlequicksearchbox.R;

/**
 * A card of a suggestion grid as the grid keeps it under the card view's grid item tag: the card
 * view, the side views shown left and right of it, and its menu button.
 */
public class GridItem {
    public final View view;
    public final View leftView;
    public final View rightView;
    public final View menuButton;
    /** The views that show the card: the card view, then its side views. */
    public final java.util.List<View> views = new java.util.ArrayList<View>();

    public GridItem(View view, View leftView, View rightView) {
        this.view = view;
        this.leftView = leftView;
        this.rightView = rightView;
        this.menuButton = view.findViewById(R.id.card_menu_button);
        views.add(view);
        if (leftView != null) {
            views.add(leftView);
        }
        if (rightView != null) {
            views.add(rightView);
        }
    }
}
