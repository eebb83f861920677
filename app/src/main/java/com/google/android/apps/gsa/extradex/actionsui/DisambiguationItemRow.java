package com.google.android.apps.gsa.extradex.actionsui;

import android.content.Context;
import android.widget.TextView;

/** A row of a disambiguation list that shows one candidate by a line of text. */
public final class DisambiguationItemRow extends TextView implements DisambiguationItemView {
    private final Object item;

    public DisambiguationItemRow(Context context, Object item, CharSequence text) {
        super(context);
        this.item = item;
        setText(text);
    }

    @Override
    public Object getItem() {
        return this.item;
    }
}
