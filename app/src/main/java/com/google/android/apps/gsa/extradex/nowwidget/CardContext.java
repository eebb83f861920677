package com.google.android.apps.gsa.extradex.nowwidget;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;

/**
 * What the widget cards of one widget share (NowCardFactory): the widget's context, whose
 * resources they read, the loading of their images into remote views, and the intents their
 * entries open.
 */
public class CardContext extends WidgetImageLoader {
    public final EntryHelper intents;

    public CardContext(Context context, EntryHelper intents) {
        super(context);
        this.intents = intents;
    }
}
