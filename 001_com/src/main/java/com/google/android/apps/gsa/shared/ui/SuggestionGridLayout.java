package com.google.android.apps.gsa.shared.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The column of suggestion and card views under a search plate. Its children stack top to bottom;
 * adding and removing them animates while animations are enabled.
 */
public class SuggestionGridLayout extends LinearLayout {
    public int columnCount = 1;
    /** A pinned grid keeps its place at the top while its content scrolls. */
    public boolean pinned;

    public SuggestionGridLayout(Context context) {
        this(context, null);
    }

    public SuggestionGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutTransition(new LayoutTransition());
    }

    public void setAnimationsEnabled(boolean enabled) {
        setLayoutTransition(enabled ? new LayoutTransition() : null);
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }
}
