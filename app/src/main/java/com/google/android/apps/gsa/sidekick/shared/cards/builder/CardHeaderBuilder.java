/*
 * Builds a CardHeader whose style may carry header text; build() attaches the style and returns
 * the same header each time.
 */
package com.google.android.apps.gsa.sidekick.shared.cards.builder;

import android.text.TextUtils;

import com.google.protos.sidekick.cards.CardHeader;
import com.google.protos.sidekick.cards.HeaderStyle;

public class CardHeaderBuilder {
    private final CardHeader header = new CardHeader();
    private final HeaderStyle headerStyle = new HeaderStyle();

    public final CardHeaderBuilder setHeaderText(String text) {
        // Null or empty text leaves the style untouched, with presence bit 1 clear, so a later
        // empty call does not erase earlier text.
        if (!TextUtils.isEmpty(text)) {
            HeaderStyle headerStyle = this.headerStyle;
            if (text == null) {
                throw new NullPointerException();
            }
            headerStyle.text = text;
            headerStyle.presenceBits |= 1;
        }

        return this;
    }

    public final CardHeader build() {
        // The same style object is attached on each call, so later setHeaderText calls also change
        // headers already returned.
        this.header.style = this.headerStyle;
        return this.header;
    }
}
