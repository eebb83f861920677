package com.google.android.apps.gsa.sidekick.shared.util;

import android.view.View;
import android.widget.TextView;

/**
 * Fills the text views of card layouts.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    /**
     * Sets the text of the TextView with the given id under parent and makes it visible. Returns
     * the view, or null when the layout has none with that id.
     */
    public static TextView setText(View parent, int viewId, CharSequence text) {
        TextView textView = (TextView) parent.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
        return textView;
    }
}
