package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactoryFieldInjector;

public final class EmbeddableCardCreatorInjector implements a.b_2 {
    private final d.a.a_2 provider;

    @Override
    public final void an(Object instance) {
        // Fills the creator's scroll listener from the provider; the cast throws
        // ClassCastException for any other type.
        EmbeddableCardCreator creator = (EmbeddableCardCreator) instance;
        // Null instances fail with an explicit message.
        if (creator == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        EntryCardFactoryFieldInjector.injectScrollListener(creator, this.provider);
    }

    public EmbeddableCardCreatorInjector(d.a.a_2 provider) {
        this.provider = provider;
    }

    public static a.b_2 create(d.a.a_2 provider) {
        return new EmbeddableCardCreatorInjector(provider);
    }
}
