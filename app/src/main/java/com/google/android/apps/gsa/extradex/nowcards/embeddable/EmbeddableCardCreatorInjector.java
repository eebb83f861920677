/*
 * Dagger members injector that fills an EmbeddableCardCreator's scroll listener from the given
 * provider and leaves the field write to EntryCardFactoryFieldInjector. create is a static
 * shorthand for the constructor.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactoryFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EmbeddableCardCreatorInjector implements MembersInjector {
    private final Provider provider;

    @Override
    public final void injectMembers(Object instance) {
        EmbeddableCardCreator creator = (EmbeddableCardCreator) instance;
        // A null instance is rejected with a message before any field is touched.
        if (creator == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        EntryCardFactoryFieldInjector.injectScrollListener(creator, this.provider);
    }

    public EmbeddableCardCreatorInjector(Provider provider) {
        this.provider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new EmbeddableCardCreatorInjector(provider);
    }
}
