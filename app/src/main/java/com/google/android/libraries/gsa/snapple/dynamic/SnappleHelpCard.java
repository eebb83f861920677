/*
 * A focusable LinearLayout that inflates its help card layout into itself and keeps references to
 * the title, three detail lines and content view. resetContent blanks every text line, and
 * resetFocus moves focus back to the content view.
 */
package com.google.android.libraries.gsa.snapple.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SnappleHelpCard extends LinearLayout {

    View contentView;
    TextView titleView;
    TextView firstDescriptionView;
    TextView secondDescriptionView;
    TextView thirdDescriptionView;
    int mMode = 1;
    boolean helpVisible = false;

    public SnappleHelpCard(Context context) {
        super(context);
        LayoutInflater inflater =
                (LayoutInflater) getContext().
                        getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the layout to this makes the card its parent, so the findViewById calls below
        // can find the child views.
        inflater.inflate(R.layout.snapple_help_card, this, true);
        setFocusable(true);
        setContentDescription(
                getResources().getString(
                        R.string.help_card_hint_tap_to_dismiss));
        titleView = (TextView) findViewById(R.id.help_card_title);
        firstDescriptionView = (TextView) findViewById(R.id.help_card_detail_line1);
        secondDescriptionView = (TextView) findViewById(R.id.help_card_detail_line2);
        thirdDescriptionView = (TextView) findViewById(R.id.help_card_detail_line3);
        contentView = findViewById(R.id.snapple_help_card);
    }

    public final void resetContent() {
        // Relies on the constructor having set every view field that is cleared here.
        titleView.setText((CharSequence) null /* text */);
        titleView.clearComposingText();
        firstDescriptionView.setText((CharSequence) null /* text */);
        secondDescriptionView.setText((CharSequence) null /* text */);
        thirdDescriptionView.setText((CharSequence) null /* text */);
    }

    final boolean isEmptyText(String str) {
        // Null and the empty string both count as empty; any other string, even one made of
        // spaces, does not.
        return str == null || str.isEmpty();
    }

    /**
     * Clearing first means the focus request changes focus again even when contentView already
     * held it.
     */
    public final void resetFocus() {
        contentView.clearFocus();
        contentView.requestFocus();
    }
}
