package com.google.android.apps.gsa.extradex.nowcards.applauncher;

import com.google.android.apps.gsa.extradex.nowcards.actions.CardActions;
import com.google.android.apps.gsa.extradex.nowcards.carousel.CarouselCard;
import com.google.android.apps.gsa.extradex.nowcards.group.GroupAdapter;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.cards.CardAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.CardsResources;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * An app launcher card (type 160): the cards of the apps that the node's children name, which the
 * card renderer registry makes, grouped in one card.
 */
public class AppLauncherCard extends GroupAdapter {
    final CardsResources cardResources;

    public AppLauncherCard(EntryTreeNode node, CardRenderingContext context, CardActions cardActions, CardsResources cardResources,
            CardAdapterFactory registry, ScrollListener cardServices) {
        super(node.entry, context, CarouselCard.childCards(node, context, registry), cardActions, cardServices);
        this.cardResources = cardResources;
    }
}
