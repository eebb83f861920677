package com.google.android.apps.gsa.extradex.nowcards.controller;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.cards.CardPluginHolder;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * Binds entry tree nodes to the card plug-ins: a node whose entry's type a loaded plug-in shows
 * gets that plug-in's card.
 */
public class NowCardsTreeBinder extends NowCardsBinder {
    public NowCardsTreeBinder(CardPluginHolder cardPluginHolder, ScrollListener cardServices) {
        super(cardPluginHolder, cardServices);
    }

    public boolean canHandle(EntryTreeNode node) {
        return node.entry != null && canHandle(node.entry);
    }
}
