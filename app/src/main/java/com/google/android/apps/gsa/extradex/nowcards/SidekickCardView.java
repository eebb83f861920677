/*
 * Card module factory that builds SplitActionModule presenters and reports the single module type
 * 3 as the one it handles.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.SplitActionModule;

public class SidekickCardView extends CardModuleFactory {
    @Override
    public final ModulePresenter createPresenter(Context context,
            CardActionListener listener) {
        // Passes the inherited cardHelper with the caller's context and listener; a new presenter
        // is built on every call.
        return new SplitActionModule(context, listener, cardHelper);
    }

    @Override
    public final int[] getModuleTypes() {
        // A fresh array is built on each call, so a caller that changes it does not affect later
        // results.
        return new int[]{3};
    }
}
