package com.google.android.apps.gsa.extradex.nowcards.module;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModulePresenter;
import com.google.android.apps.gsa.sidekick.shared.ui.quickpanel.ModuleProvider;

import java.util.Set;

/**
 * The card renderer (NowCardsComponent.getCardRenderer): makes the presenter of a module through
 * the module factory that names the module's type. The factories are the set that the
 * Singleton*Provider bindings contribute; where two name the same type, the first one kept wins.
 */
public class CardModuleRegistry implements ModuleProvider {
    private final SparseArray<CardModuleFactory> factoriesByType = new SparseArray<>();

    public CardModuleRegistry(Set<? extends CardModuleFactory> factories) {
        for (CardModuleFactory factory : factories) {
            for (int type : factory.getModuleTypes()) {
                if (this.factoriesByType.get(type) == null) {
                    this.factoriesByType.put(type, factory);
                }
            }
        }
    }

    /** Whether any module type has a factory. */
    @Override
    public boolean isEnabled() {
        return this.factoriesByType.size() > 0;
    }

    /** The presenter of a module of type uiId, or null when no factory makes that type. */
    @Override
    public ModulePresenter createModule(Context context, CardActionListener uiEventListener, int uiId) {
        CardModuleFactory factory = this.factoriesByType.get(uiId);
        return factory == null ? null : factory.createPresenter(context, uiEventListener);
    }
}
