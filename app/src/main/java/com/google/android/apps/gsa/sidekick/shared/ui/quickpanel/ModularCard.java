package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The view of a quick panel card: its module views stacked top to bottom. Module presenters
 * inflate their views against it, and a dismissed card hides it as a whole.
 */
public class ModularCard extends LinearLayout {
    public ModularCard(Context context) {
        this(context, null);
    }

    public ModularCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
