/*
 * Factory driven by entries that wraps each entry in a ThirdPartyInfoCard carrying the base
 * class's scroll listener. createController returns the general controller type, while createCard
 * does the same construction and returns the concrete ThirdPartyInfoCard type.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactory;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class ThirdPartyCardFactory extends EntryCardFactory {
    @Override
    public final QpCardController createController(Entry entry, CardRenderingContext renderingContext) {
        return createCard(entry, renderingContext);
    }

    public final ThirdPartyInfoCard createCard(Entry card, CardRenderingContext renderingContext) {
        return new ThirdPartyInfoCard(card, renderingContext, this.scrollListener);
    }
}
