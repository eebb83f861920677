/*
 * Factory driven by entries that wraps each entry in an EmbeddableActionCard with no explicit card
 * data, so the card reads its bytes from the entry; the scroll listener comes from the
 * EntryCardFactory base.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactory;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class EmbeddableCardCreator extends EntryCardFactory {
    @Override
    public final QpCardController createController(Entry entry, CardRenderingContext renderingContext) {
        return new EmbeddableActionCard(entry, renderingContext, this.scrollListener);
    }
}
