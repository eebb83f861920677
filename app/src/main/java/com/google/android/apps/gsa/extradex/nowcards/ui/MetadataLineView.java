package com.google.android.apps.gsa.extradex.nowcards.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protos.now.entries.FormattedText;

/**
 * Shows the metadata line of a card module above its content; reset() takes the line away again.
 */
public class MetadataLineView extends LinearLayout {
    private TextView lineView;

    public MetadataLineView(Context context) {
        super(context);
    }

    public MetadataLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the rendered line first in this view; an empty line shows nothing. */
    public void bind(MetadataRenderer renderer, FormattedText line) {
        reset();
        String text = renderer.render(line);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.lineView = new TextView(getContext());
        this.lineView.setText(text);
        addView(this.lineView, 0);
    }

    public void reset() {
        if (this.lineView != null) {
            removeView(this.lineView);
            this.lineView = null;
        }
    }
}
