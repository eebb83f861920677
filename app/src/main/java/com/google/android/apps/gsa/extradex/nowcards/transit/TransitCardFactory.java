/*
 * Card module factory that answers module type 30 and builds TransitTripListCard presenters from
 * the inherited cardHelper and this clock.
 */
package com.google.android.apps.gsa.extradex.nowcards.transit;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

public class TransitCardFactory extends CardModuleFactory {
    /**
     * Not assigned in this class; createPresenter passes on whatever value it holds at call time,
     * null included.
     */
    com.google.android.libraries.clock.Clock clock;

    @Override
    public final ModulePresenter createPresenter(Context context, CardActionListener accountState) {
        return new TransitTripListCard(context, accountState, this.cardHelper, this.clock);
    }

    @Override
    public final int[] getModuleTypes() {
        return new int[]{30};
    }
}
