package com.google.android.apps.gsa.extradex.nowcards.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text holds image spans; a placeholder span is swapped for the loaded image.
 */
public class TextViewWithImages extends TextView {
    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the placeholder span in the text with a span showing the drawable at its own size,
     * and shows the text again. A placeholder that the text no longer holds is ignored.
     */
    final void updateImageSpan(ImageSpan placeholder, Drawable drawable, Spannable text) {
        int start = text.getSpanStart(placeholder);
        int end = text.getSpanEnd(placeholder);
        if (start < 0 || end < 0) {
            return;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        text.removeSpan(placeholder);
        text.setSpan(new ImageSpan(drawable, placeholder.getVerticalAlignment()), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
