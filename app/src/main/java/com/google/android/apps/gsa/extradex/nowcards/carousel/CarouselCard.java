package com.google.android.apps.gsa.extradex.nowcards.carousel;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActions;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapter;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.cards.CardAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel card (type 156): the cards of the node's children, which the card renderer registry
 * makes, side by side without dividers.
 */
public class CarouselCard extends GroupAdapter {
    final CardsResources cardResources;

    public CarouselCard(EntryTreeNode node, CardRenderingContext context, CardActions cardActions, CardsResources cardResources,
            CardAdapterFactory registry, ScrollListener cardServices) {
        super(node.entry, context, childCards(node, context, registry), cardActions, cardServices);
        this.cardResources = cardResources;
    }

    /**
     * The card of each child node, made by the registry: the node's card, else its entry's card.
     * Children without a card are left out.
     */
    public static List childCards(EntryTreeNode node, CardRenderingContext context, CardAdapterFactory registry) {
        List cards = new ArrayList();
        for (EntryTreeNode child : node.children) {
            // The registry's node cards read the node's entry; a child without one has no card.
            if (child.entry == null) {
                continue;
            }
            Object card = registry.createNodeCard(child, context);
            if (card == null) {
                card = registry.createCard(child.entry, context);
            }
            if (card != null) {
                cards.add(card);
            }
        }
        return cards;
    }

    @Override
    public final ModularCard buildModularCard(Context context) {
        ModularCard card = super.buildModularCard(context);
        card.setGrouped(false);
        card.setShowDividers(false);
        return card;
    }
}
