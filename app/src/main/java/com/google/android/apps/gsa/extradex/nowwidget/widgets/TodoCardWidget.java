package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.TextCardData;

/** A widget card of a to-do list entry (type 52): the list's title and its items. */
public class TodoCardWidget extends LinesCardWidget {
    public TodoCardWidget(Entry entry, CardContext cardContext, CardHelper helper) {
        super(entry, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return itemsOf(entry);
    }

    /** The titles of the entry's list items, joined; else the entry's text. */
    static CharSequence itemsOf(Entry entry) {
        if (entry.listCardData == null) {
            return textOf(entry);
        }
        CharSequence[] titles = new CharSequence[entry.listCardData.items.length];
        for (int i = 0; i < titles.length; i++) {
            TextCardData item = entry.listCardData.items[i];
            titles[i] = item != null ? item.title : null;
        }
        return join(titles);
    }
}
