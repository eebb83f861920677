/*
 * Registers a presenter under module type 12. createPresenter returns a new SecondaryActionModule
 * built with the caller's context and listener plus this factory's cardHelper.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

public class SecondaryActionModuleFactory extends CardModuleFactory {

	@Override
    public final ModulePresenter createPresenter(Context context, CardActionListener cardActionListener) {
        return new SecondaryActionModule(context, cardActionListener, this.cardHelper);
    }

	@Override
    public final int[] getModuleTypes() {
        return new int[]{12};
    }
}
