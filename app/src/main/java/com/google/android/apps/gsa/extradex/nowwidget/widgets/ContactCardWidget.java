package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of a contact (an entry's content of layout 2): the person's name and description, with their photo. */
public class ContactCardWidget extends LinesCardWidget {
    public ContactCardWidget(Entry entry, CardContext cardContext) {
        super(entry, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return entry.entity != null ? entry.entity.name : titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return entry.entity != null ? entry.entity.description : textOf(entry);
    }

    @Override
    protected String getImageUrl() {
        return entry.imageCardData != null ? entry.imageCardData.imageUrl : null;
    }
}
