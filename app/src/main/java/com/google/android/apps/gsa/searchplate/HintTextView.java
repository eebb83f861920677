package com.google.android.apps.gsa.searchplate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The hint on the idle plate ("Say Ok Google"), faded in and out as it fits. */
public class HintTextView extends TextView {
    static final long FADE_MS = 200L;

    public HintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void hideHint() {
        animate().cancel();
        setAlpha(0.0F);
    }

    public final void fadeInHint() {
        animate().alpha(1.0F).setDuration(FADE_MS);
    }
}
