package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.search.shared.stats.SearchStats;

import dagger.Lazy;

class CardFactoryHolder$3 implements Lazy {
    final CardFactoryHolder cardFactoryHolder;

    CardFactoryHolder$3(CardFactoryHolder cardFactoryHolder) {
        this.cardFactoryHolder = cardFactoryHolder;
    }

    @Override
    public final Object get() {
        // Resolved on every get; throws ClassCastException unless searchSessionProvider yields
        // SearchStats.
        return (SearchStats) this.cardFactoryHolder.searchSessionProvider.get();
    }
}
