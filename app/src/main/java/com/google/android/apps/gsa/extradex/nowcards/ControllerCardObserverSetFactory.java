/*
 * Each get call fetches a ControllerCardObserver from the provider and returns it inside an
 * immutable single-element set; a null from the provider ends up as the set's only element.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.controller.ControllerCardObserver;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ControllerCardObserverSetFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return Collections.singleton((ControllerCardObserver) this.instanceProvider.get());
    }

    public ControllerCardObserverSetFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
