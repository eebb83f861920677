/*
 * Module factory that hands out EmbeddableCardPresenters for module type 79, built with the
 * injected card factory and the base class's cardHelper.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.search.shared.nativesrpui.CardFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

public class EmbeddableCardModule extends CardModuleFactory {
    CardFactory cardFactory;

    @Override
    public final ModulePresenter createPresenter(Context context, CardActionListener requestSender) {
        // Without an injected card factory no card views can be built, so null is returned instead
        // of a presenter.
        if (this.cardFactory != null) {
            return new EmbeddableCardPresenter(context, requestSender, this.cardHelper, this.cardFactory);
        }
        return null;
    }

    @Override
    public final int[] getModuleTypes() {
        return new int[]{79};
    }
}
