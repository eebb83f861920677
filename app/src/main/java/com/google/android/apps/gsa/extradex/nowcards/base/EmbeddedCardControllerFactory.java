package com.google.android.apps.gsa.extradex.nowcards.base;

import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.now.entries.EmbeddableCardEntry;
import com.google.protos.sidekick.entries.Entry;

/**
 * Makes the controller of an embeddable card from its entry and explicit card data.
 */
public interface EmbeddedCardControllerFactory {
    QpCardController createController(Entry entry, EmbeddableCardEntry cardData,
            CardRenderingContext context, ScrollListener listener);
}
