package com.google.android.apps.gsa.sidekick.shared.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Small text helpers for card views.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /** Joins the parts that are not empty with the separator between them. */
    public static CharSequence join(CharSequence separator, CharSequence... parts) {
        StringBuilder joined = new StringBuilder();
        for (CharSequence part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (joined.length() > 0) {
                    joined.append(separator);
                }
                joined.append(part);
            }
        }
        return joined;
    }

    /**
     * Sets the text of the TextView with that id under parent and shows it; an empty text hides
     * it instead. Returns the view, or null when parent has no such view.
     */
    public static TextView setViewText(View parent, int viewId, CharSequence text) {
        TextView view = (TextView) parent.findViewById(viewId);
        if (view != null) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
        return view;
    }
}
