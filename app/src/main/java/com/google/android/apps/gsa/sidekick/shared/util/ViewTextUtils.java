package com.google.android.apps.gsa.sidekick.shared.util;

import android.view.View;
import android.widget.TextView;

/** Sets the text of the text views inside a layout. */
public final class ViewTextUtils {
    private ViewTextUtils() {
    }

    /** Sets the text of the view with that id under parent. */
    public static void setTextById(View parent, int viewId, CharSequence text) {
        ((TextView) parent.findViewById(viewId)).setText(text);
    }
}
