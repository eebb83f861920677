package com.google.android.apps.gsa.extradex.nowcards.embeddable;

public enum EmbeddableCardFactorySingleton implements a.a.d_2 {
    INSTANCE;

    /**
     * Each call returns a new factory; only the enum itself is shared.
     */
    @Override
    public final Object get() {
        return new EmbeddableCardFactory();
    }
}
