/*
 * Feeds a LinesCardWidget from an entry's image card data. A caption, when present, becomes the
 * title, the image URL is handed over for the card's picture, and getText gives no second line.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of a photo (an entry's content of layout 3): the photo with its caption. */
public class PhotoCardWidget extends LinesCardWidget {
    public PhotoCardWidget(Entry entry, CardContext cardContext) {
        super(entry, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        // If imageCardData or its caption is null, the title falls back to titleOf(entry).
        return entry.imageCardData != null && entry.imageCardData.caption != null
                ? entry.imageCardData.caption : titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return null;
    }

    @Override
    protected String getImageUrl() {
        // Null when the entry carries no imageCardData.
        return entry.imageCardData != null ? entry.imageCardData.imageUrl : null;
    }
}
