package com.google.android.apps.gsa.legacyui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of the corpus bar that holds one selector view per enabled corpus, in the order the
 * corpus selector presenter adds them.
 */
public class CorpusBarSelector extends LinearLayout {
    public CorpusBarSelector(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CorpusBarSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
