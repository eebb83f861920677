package com.google.android.apps.gsa.sidekick.shared.ui;

import android.view.View;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.proto.now.messages.LogDetails;
import com.google.protos.sidekick.entries.Entry;

/**
 * A click on a card or one of its parts: logs the click as the given action of the entry through
 * the card's host, then runs onCardClick. Without a host or entry nothing is logged.
 */
public abstract class CardClickListener implements View.OnClickListener {
    protected final CardActionListener cardActionListener;
    protected final Entry entry;
    protected final int actionType;
    protected final LogDetails clickInfo;
    /** The module of the card that was clicked, 0 for the card itself. */
    protected final int moduleId;

    public CardClickListener(CardActionListener cardActionListener, Entry entry, int actionType) {
        this(cardActionListener, entry, actionType, null, 0);
    }

    public CardClickListener(CardActionListener cardActionListener, Entry entry, int actionType, LogDetails clickInfo) {
        this(cardActionListener, entry, actionType, clickInfo, 0);
    }

    public CardClickListener(CardActionListener cardActionListener, Entry entry, int actionType, LogDetails clickInfo, int moduleId) {
        this.cardActionListener = cardActionListener;
        this.entry = entry;
        this.actionType = actionType;
        this.clickInfo = clickInfo;
        this.moduleId = moduleId;
    }

    @Override
    public final void onClick(View view) {
        if (this.cardActionListener != null && this.entry != null) {
            this.cardActionListener.sendLoggingRequest(LoggingRequest.create(this.entry, this.actionType, this.clickInfo));
        }
        onCardClick(view);
    }

    protected abstract void onCardClick(View view);
}
