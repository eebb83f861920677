package com.google.android.apps.gsa.sidekick.shared.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/** Fills the text views of a card's view. */
public final class CardViewUtil {
    private CardViewUtil() {
    }

    /** Sets the text of the card's text view with the given id, and returns that view. */
    public static TextView setText(View view, int id, CharSequence text) {
        TextView textView = (TextView) view.findViewById(id);
        textView.setText(text);
        return textView;
    }

    /** Like setText, but hides the text view while the text is empty and shows it otherwise. */
    public static TextView setOptionalText(View view, int id, CharSequence text) {
        TextView textView = setText(view, id, text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return textView;
    }
}
