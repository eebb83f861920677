/*
 * Builds an EmbeddableActionCard when the caller already holds the embeddable card data, which is
 * passed straight to the card so it isn't read from the entry. Unlike EmbeddableCardCreator, the
 * scroll listener is supplied on each call instead of being injected.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import com.google.android.apps.gsa.extradex.nowcards.base.EmbeddedCardControllerFactory;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.now.entries.EmbeddableCardEntry;
import com.google.protos.sidekick.entries.Entry;

public class EmbeddableCardFactory implements EmbeddedCardControllerFactory, com.google.android.apps.gsa.sidekick.shared.cards.EmbeddableCardsFactory {
    @Override
    public final QpCardController createController(Entry entry, EmbeddableCardEntry cardData,
            CardRenderingContext context, ScrollListener listener) {
        return new EmbeddableActionCard(entry, cardData, context, listener);
    }
}
