/*
 * Dagger factory that builds a new EmbeddableCardCreator on each get and runs the injector over
 * it, so callers receive a creator whose injected fields are already set.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EmbeddableCardCreatorProvider implements Factory {
    private final MembersInjector injector;

    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.injector,
                new EmbeddableCardCreator());
    }

    public EmbeddableCardCreatorProvider(MembersInjector injector) {
        this.injector = injector;
    }

    public static Factory create(MembersInjector injector) {
        return new EmbeddableCardCreatorProvider(injector);
    }
}
