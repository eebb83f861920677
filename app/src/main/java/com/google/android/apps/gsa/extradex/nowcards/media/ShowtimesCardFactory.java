/*
 * Creates one ShowtimesCard per entry. Each card gets the scroll listener that BaseCardFactory
 * holds, which ShowtimesCardFactory_MembersInjector fills in.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.base.BaseCardFactory;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class ShowtimesCardFactory extends BaseCardFactory {
    @Override
    public final QpCardController createCard(Entry entry, CardRenderingContext cardRenderingContext) {
        return new ShowtimesCard(entry, cardRenderingContext, this.scrollListener);
    }
}
