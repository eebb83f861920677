/*
 * Creates one TicketCard per ticket entry, passing it the two place-module factories and the
 * scroll listener held by BaseCardFactory.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import com.google.android.apps.gsa.extradex.nowcards.base.BaseCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.PlaceListModuleFactory;
import com.google.android.apps.gsa.extradex.nowcards.modules.builders.PlaceModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.QpCardController;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;

public class TicketCardFactory extends BaseCardFactory {
    /**
     * Package-private with no assignment here; both fields must be set before createCard runs, or
     * TicketCard receives null helpers.
     */
    PlaceModuleFactory cardHelper;
    PlaceListModuleFactory ticketHelper;

    @Override
    public final QpCardController createCard(Entry entry, CardRenderingContext cardRenderingContext) {
        return new TicketCard(entry, cardRenderingContext, this.ticketHelper, this.cardHelper, this.scrollListener);
    }
}
