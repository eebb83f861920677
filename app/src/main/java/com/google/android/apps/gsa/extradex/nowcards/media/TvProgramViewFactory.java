/*
 * Registers TvProgramView as the presenter for module type 53, the type TvProgramCard gives its
 * program module, and passes the inherited cardHelper as the presenter's helper spec.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

public class TvProgramViewFactory extends CardModuleFactory {
    @Override
    public final int[] getModuleTypes() {
        return new int[]{53};
    }

    @Override
    public final ModulePresenter createPresenter(Context context, CardActionListener listener) {
        return new TvProgramView(context, listener, this.cardHelper);
    }
}
