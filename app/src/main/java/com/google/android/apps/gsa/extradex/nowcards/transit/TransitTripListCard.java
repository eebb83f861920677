/*
 * Presenter for the transit trip list module. inflateView creates the qp_transit_trip_list
 * container, and each bindViews builds a fresh TransitTripCard from the presenter's context,
 * action listener, inflater, helper, entry and clock, then renders the card's trip list into that
 * container.
 */
package com.google.android.apps.gsa.extradex.nowcards.transit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.ActionHelperSpec;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.googlequicksearchbox.R;

public class TransitTripListCard extends ModulePresenter {
    private final com.google.android.libraries.clock.Clock clock;

    TransitTripListCard(Context context, CardActionListener accountState, ActionHelperSpec cardHelper, com.google.android.libraries.clock.Clock clock) {
        super(context, accountState, cardHelper);
        this.clock = clock;
    }

    protected final View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.qp_transit_trip_list, getModularCard(), false);
    }

    protected final void bindViews() {
        ViewGroup transitTrips = (ViewGroup) this.mView;
        new TransitTripCard(this.mContext, this.accountState, this.layoutState.mLayoutInflater, this.cardHelper, this.card.entry, this.clock).renderRoutes(transitTrips, this.card.transitTripList, false);
        // Rendering runs with hideStartTime false, so a single trip gets the single-route layout.
        // The container is shown only when the list is non-null and has at least one trip.
        if (this.card.transitTripList == null || this.card.transitTripList.trips.length <= 0) {
            transitTrips.setVisibility(8);
        } else {
            transitTrips.setVisibility(0);
        }
    }
}
