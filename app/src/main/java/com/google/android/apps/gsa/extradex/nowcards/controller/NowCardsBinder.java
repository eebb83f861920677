package com.google.android.apps.gsa.extradex.nowcards.controller;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.shared.api.NowCardsController;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.protos.sidekick.entries.Entry;

/**
 * Binds entries to the card plug-ins: an entry whose type a loaded plug-in shows gets that
 * plug-in's card.
 */
public class NowCardsBinder {
    public final CardPluginHolder cardPluginHolder;
    public final ScrollListener cardServices;

    public NowCardsBinder(CardPluginHolder cardPluginHolder, ScrollListener cardServices) {
        this.cardPluginHolder = cardPluginHolder;
        this.cardServices = cardServices;
    }

    public boolean canHandle(Entry entry) {
        return getController(entry, this.cardPluginHolder) != null;
    }

    /** The controller of the plug-in that shows the entry's type, or null. */
    public NowCardsController getController(Entry entry, CardPluginHolder holder) {
        return entry == null ? null : holder.getCardController(entry.type);
    }
}
