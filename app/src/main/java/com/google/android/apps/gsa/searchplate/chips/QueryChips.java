package com.google.android.apps.gsa.searchplate.chips;

import android.text.Spanned;

/** Finds the chips of a query text. */
public final class QueryChips {
    private QueryChips() {
    }

    /** The chip that covers the position (or ends there) in the text, or null when there is none. */
    public static QueryChip findAt(CharSequence text, int position) {
        if (!(text instanceof Spanned) || position < 0 || position > text.length()) {
            return null;
        }
        QueryChip[] chips = ((Spanned) text).getSpans(position, position, QueryChip.class);
        return chips.length == 0 ? null : chips[0];
    }
}
