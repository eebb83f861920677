package com.google.android.libraries.gsa.snapple.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Help card inflated into itself, focusable, with a tap-to-dismiss description for accessibility.
 */
public class SnappleHelpCard extends LinearLayout {

    View helpCardView;
    TextView titleView;
    TextView detailLine1;
    TextView detailLine2;
    TextView detailLine3;
    int mMode = 1;
    boolean helpVisible = false;

    public SnappleHelpCard(Context context) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) getContext().
                        getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout must come before the findViewById calls below, which search
        // only this view's children.
        inflater.inflate(R.layout.snapple_help_card, this, true);
        setFocusable(true);
        setContentDescription(
                getResources().getString(
                        R.string.help_card_hint_tap_to_dismiss));
        titleView = (TextView) findViewById(R.id.help_card_title);
        detailLine1 = (TextView) findViewById(R.id.help_card_detail_line1);
        detailLine2 = (TextView) findViewById(R.id.help_card_detail_line2);
        detailLine3 = (TextView) findViewById(R.id.help_card_detail_line3);
        helpCardView = findViewById(R.id.snapple_help_card);
    }

    /**
     * Empties the title and all three detail lines; clearComposingText also drops any input-method
     * composing spans on the title.
     */
    public final void clearText() {
        titleView.setText((CharSequence) null /* text */);
        titleView.clearComposingText();
        detailLine1.setText((CharSequence) null /* text */);
        detailLine2.setText((CharSequence) null /* text */);
        detailLine3.setText((CharSequence) null /* text */);
    }

    final boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Clearing first means the focus request changes focus again even when helpCardView already
     * held it.
     */
    public final void resetFocus() {
        helpCardView.clearFocus();
        helpCardView.requestFocus();
    }
}
