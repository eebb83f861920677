/*
 * Builds the widget card of an image entry. Its title and caption come from the entry's image
 * content through titleOf and textOf, and the image itself comes from that content's URL.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of an image entry (type 27): the image, its title and caption. */
public class ImageCardWidget extends LinesCardWidget {
    public ImageCardWidget(Entry entry, CardContext cardContext, CardUtil cardUtil) {
        super(entry, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return textOf(entry);
    }

    @Override
    protected String getImageUrl() {
        // Null without image content, and then the text-only layout is used; the image also needs
        // the card context passed to the constructor to be non-null.
        return entry.imageCardData != null ? entry.imageCardData.imageUrl : null;
    }
}
