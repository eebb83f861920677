package com.google.android.apps.gsa.sidekick.shared.ui;

import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.protos.sidekick.entries.Entry;

/**
 * A click on a part of a card that is logged as the given action of the entry before
 * onViewClicked runs.
 */
public abstract class LoggingClickListener extends CardClickListener {
    public LoggingClickListener(CardActionListener cardActionListener, Entry entry, int actionType) {
        super(cardActionListener, entry, actionType);
    }

    @Override
    protected final void onCardClick(View view) {
        onViewClicked(view);
    }

    protected abstract void onViewClicked(View view);
}
