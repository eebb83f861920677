package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The root of an inflated card layout: a vertical column of the card's rows. A highlighted card is
 * drawn in its activated state, which its background tells apart.
 */
public class ActionCard extends LinearLayout {
    private boolean highlighted;

    public ActionCard(Context context) {
        this(context, null);
    }

    public ActionCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        setActivated(highlighted);
    }

    public final boolean isHighlighted() {
        return highlighted;
    }
}
