/*
 * Registers the photo grid presenter under module type 20 and creates a new PhotoGridModule on
 * each createPresenter call, passing along the cardHelper this factory holds at that moment.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

public class PhotoGridModuleFactory extends CardModuleFactory {

	@Override
    public final int[] getModuleTypes() {
        return new int[]{20};
    }

	@Override
    public final ModulePresenter createPresenter(Context context, CardActionListener cardActionListener) {
        return new PhotoGridModule(context, cardActionListener, this.cardHelper);
    }
}
