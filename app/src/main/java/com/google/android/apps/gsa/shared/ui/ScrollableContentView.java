package com.google.android.apps.gsa.shared.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A screen's scrolling content: the grid of cards (results, suggestions, action cards) that its
 * presenter fills, inside the screen's scroll container.
 */
public class ScrollableContentView extends FrameLayout {
    public final SuggestionGridLayout suggestionGrid;

    public ScrollableContentView(Context context) {
        this(context, null);
    }

    public ScrollableContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        suggestionGrid = new SuggestionGridLayout(context);
        addView(suggestionGrid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
