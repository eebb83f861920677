/*
 * Single-instance Dagger factory whose get returns a new EmbeddableCardFactory on each call.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import dagger.internal.Factory;

public enum EmbeddableCardFactorySingleton implements Factory {
    INSTANCE;

    @Override
    public final Object get() {
        return new EmbeddableCardFactory();
    }
}
