/*
 * Builds the widget card of an entry's details from the entry's title, its text and the URL of its
 * image content.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of an entry's details: its title and text, with its image. */
public class DetailCardWidget extends LinesCardWidget {
    public DetailCardWidget(Entry entry, CardContext cardContext, CardHelper helper) {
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
        // The image shows only when the entry has image content and the card context given to the
        // constructor is not null, because LinesCardWidget asks for the URL only when it has a
        // loader.
        return entry.imageCardData != null ? entry.imageCardData.imageUrl : null;
    }
}
