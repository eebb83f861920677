/*
 * Asks the plug-in's adapter for a view and returns it as the card's view, with the card
 * registered to hear when that view is attached or detached. The tree-node constructor hands on
 * the node's entry and nothing else from the node. Because usesEmbeddedView is final and true,
 * every subclass is reported as using the embedded view.
 */
package com.google.android.apps.gsa.extradex.nowcards.controller;

import android.view.View;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.shared.api.NowCardsController;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

/**
 * A card whose view a card plug-in makes: the view comes from the plug-in's adapter instead of
 * modules.
 */
public class ControllerCard extends CardState {
    private final NowCardsController.NowCardViewAdapter adapter;

    public ControllerCard(Entry entry, CardRenderingContext context, NowCardsController.NowCardViewAdapter adapter,
            ScrollListener cardServices) {
        super(entry, context, cardServices);
        this.adapter = adapter;
    }

    /** The card of a tree node shows the node's entry. */
    public ControllerCard(EntryTreeNode node, CardRenderingContext context, NowCardsController.NowCardViewAdapter adapter,
            ScrollListener cardServices) {
        this(node.entry, context, adapter, cardServices);
    }

    @Override
    protected final boolean usesEmbeddedView() {
        return true;
    }

    @Override
    public final View createView(CardContainer cardContainer) {
        // The adapter gets the container's context, not the card's rendering context.
        View view = this.adapter.createView(cardContainer.getContext());
        // Each call makes a new view, and the card is registered as a listener on that view.
        view.addOnAttachStateChangeListener(this);
        return view;
    }
}
