/*
 * Wraps an entry as a one-module modular card whose payload is the raw bytes of an embeddable
 * card. The card data comes from the constructor or, if none was given, from the entry's
 * embeddableCardEntry. setCardData clears the data so that the next buildModularCard reads it
 * again from the new entry. The card can't be dismissed and reports that it uses an embedded view.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.EmbeddableCardData;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.now.entries.EmbeddableCardEntry;
import com.google.protos.sidekick.entries.Entry;

public class EmbeddableActionCard extends CardState {
    /**
     * Holds the source of the card bytes; null means buildModularCard takes them from the entry.
     */
    private EmbeddableCardEntry cardData;

    EmbeddableActionCard(Entry entry, CardRenderingContext context,
            ScrollListener listener) {
        super(entry, context, listener);
        this.dismissible = false;
    }

    EmbeddableActionCard(Entry entry, EmbeddableCardEntry cardData, CardRenderingContext context,
            ScrollListener listener) {
        super(entry, context, listener);
        this.dismissible = false;
        this.cardData = cardData;
    }

    @Override
    public final void setCardData(Entry card) {
        // Cleared before the base class stores the new entry, so the next build doesn't reuse
        // bytes from the old data.
        this.cardData = null;
        super.setCardData(card);
    }

    @Override
    protected final boolean usesEmbeddedView() {
        return true;
    }

    @Override
    public final ModularCard buildModularCard(Context context) {
        // Without explicit card data, fall back to the data carried by the entry.
        if (this.cardData == null) {
            this.cardData = this.entry.embeddableCardEntry;
        }

        EmbeddableCardData embeddableCard = new EmbeddableCardData();
        // Missing bytes fail here with a NullPointerException, so no module is built without a
        // payload.
        if (this.cardData.cardBytes == null) {
            throw new NullPointerException();
        }
        embeddableCard.cardBytes = this.cardData.cardBytes;
        embeddableCard.presenceMask |= 1;

        CardModule card = new CardModule();
        // This is the single type that EmbeddableCardModule.getModuleTypes returns.
        card.setType(79);
        card.embeddableCard = embeddableCard;
        card.entry = this.entry;

        ModularCard response = new ModularCard();
        response.modules = new CardModule[]{card};
        return response;
    }
}
