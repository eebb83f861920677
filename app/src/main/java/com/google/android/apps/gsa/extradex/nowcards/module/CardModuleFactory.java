package com.google.android.apps.gsa.extradex.nowcards.module;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;

/**
 * Makes the presenters of the card module types that it names. The helper that every presenter
 * gets is injected into cardHelper (ModuleFieldInjector) before createPresenter is called.
 */
public abstract class CardModuleFactory {
    public CardHelper cardHelper;
    /** The listener of the card actions of the modules, injected with cardHelper (ModuleFieldInjector). */
    public CardActionListener cardActionListener;

    /** A new presenter for one module, or null when this factory cannot make one now. */
    public abstract ModulePresenter createPresenter(Context context, CardActionListener cardActionListener);

    /** The module types whose presenters this factory makes. */
    public abstract int[] getModuleTypes();
}
