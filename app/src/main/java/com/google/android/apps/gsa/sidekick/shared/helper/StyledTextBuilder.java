package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** Formats a text in the builder's colour (none when 0), and in bold while styled is set. */
public class StyledTextBuilder {
    /** Whether the text is set in bold; on by default. */
    public boolean styled = true;
    public int mTextColor;

    public StyledTextBuilder(Context context) {
    }

    public CharSequence format(String text) {
        SpannableString formatted = new SpannableString(text);
        if (this.mTextColor != 0) {
            formatted.setSpan(new ForegroundColorSpan(this.mTextColor), 0, formatted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (this.styled) {
            formatted.setSpan(new StyleSpan(Typeface.BOLD), 0, formatted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return formatted;
    }
}
