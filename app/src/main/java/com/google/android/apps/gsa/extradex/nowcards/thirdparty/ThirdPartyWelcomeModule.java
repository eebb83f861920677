/*
 * Supplies a ThirdPartyWelcomePresenter for the module type listed in getModuleTypes, passing the
 * inherited cardHelper as the presenter's action helper spec.
 */
package com.google.android.apps.gsa.extradex.nowcards.thirdparty;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

public class ThirdPartyWelcomeModule extends CardModuleFactory {
    @Override
    public final ModulePresenter createPresenter(Context context, CardActionListener requestSender) {
        // Unlike the embeddable module, a presenter is always returned.
        return new ThirdPartyWelcomePresenter(context, requestSender, this.cardHelper);
    }

    /**
     * A new array is returned on each call, so a caller that changes it does not affect later
     * results.
     */
    @Override
    public final int[] getModuleTypes() {
        // Must match type 60 set by ThirdPartyInfoCard.
        return new int[]{60};
    }
}
