package com.google.android.apps.gsa.sidekick.shared.util;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

/** Binds text to the text views of a layout, hiding those that get none. */
public final class ViewBindingUtils {
    private ViewBindingUtils() {
    }

    /** Shows the text in the view with that id; empty text hides the view. */
    public static void bindText(View parent, int viewId, CharSequence text) {
        TextView view = (TextView) parent.findViewById(viewId);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows the HTML, whose links can be followed, in the view with that id; empty text hides it. */
    public static void bindLink(View parent, int viewId, String html) {
        TextView view = (TextView) parent.findViewById(viewId);
        CharSequence text = TextUtils.isEmpty(html) ? "" : Html.fromHtml(html);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
