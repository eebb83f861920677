/*
 * Fills the two text lines of a LinesCardWidget from one entry: the title always comes from
 * titleOf(entry), and the text is picked from the entry's fields.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of a news entry (type 29): the story's title and its source. */
public class NewsCardWidget extends LinesCardWidget {
    public NewsCardWidget(Entry entry, CardContext cardContext, CardHelper helper) {
        super(entry, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        // The entity's name is used only when the entry has both an entity and textCardData; if
        // either is null, the text falls back to textOf(entry).
        return entry.entity != null && entry.textCardData != null ? entry.entity.name : textOf(entry);
    }
}
