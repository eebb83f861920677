/*
 * Maps four kinds of card data from an entry tree node onto a SimpleCard. Each overload picks
 * which of its fields fill the title, text, image and action slots, and passes null for the rest.
 * Null data returns null instead of a card. cardServices is read when each card is made and is
 * handed to it.
 */
package com.google.android.apps.gsa.extradex.nowcards.simple;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.ActionCardData;
import com.google.protos.sidekick.entries.ImageCardData;
import com.google.protos.sidekick.entries.ListCardData;
import com.google.protos.sidekick.entries.TextCardData;

/**
 * Makes the simple cards of the entry tree: text, list, image and action cards, each from its
 * content on the node's entry. A node without that content gets no card.
 */
public class SimpleCardFactory {
    /** Handed to every card that it makes. */
    public ScrollListener cardServices;

    public QpCardController createCard(EntryTreeNode node, CardRenderingContext context, TextCardData data) {
        return data == null ? null : new SimpleCard(node.entry, context, this.cardServices, data.title, data.text, null, null, null);
    }

    public QpCardController createCard(EntryTreeNode node, CardRenderingContext context, ListCardData data) {
        if (data == null) {
            return null;
        }
        SimpleCard card = new SimpleCard(node.entry, context, this.cardServices, data.title, null, null, null, null);
        // Each list item becomes one row, in item order; an item whose title and text are both
        // empty yields no line when the card is built.
        for (TextCardData item : data.items) {
            card.addRow(item.title, item.text);
        }
        return card;
    }

    public QpCardController createCard(EntryTreeNode node, CardRenderingContext context, ImageCardData data) {
        // The caption fills the text slot, so it shows as the card's text section.
        return data == null ? null : new SimpleCard(node.entry, context, this.cardServices, data.title, data.caption, data.imageUrl, null, null);
    }

    public QpCardController createCard(EntryTreeNode node, CardRenderingContext context, ActionCardData data) {
        return data == null ? null
                : new SimpleCard(node.entry, context, this.cardServices, data.title, data.text, null, data.actionLabel, data.actionUrl);
    }
}
