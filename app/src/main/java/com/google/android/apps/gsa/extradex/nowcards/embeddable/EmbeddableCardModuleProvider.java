/*
 * Supplies EmbeddableCardModule instances for injection: get builds a module and returns whatever
 * MembersInjectors.injectMembers gives back after applying the stored members injector to it.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class EmbeddableCardModuleProvider implements Factory {
    private final MembersInjector injector;

    @Override
    public final Object get() {
        // A new module is constructed on every call.
        return MembersInjectors.injectMembers(this.injector, new EmbeddableCardModule());
    }

    public EmbeddableCardModuleProvider(MembersInjector injector) {
        this.injector = injector;
    }
}
