package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Hands on the search service component's dynamicApiProxyFactory() on each get(). appComponent is copied from holder
 * once, when this is built.
 */
class ApiProxyFactoryGammaProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    ApiProxyFactoryGammaProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.dynamicApiProxyFactory(), "Cannot return null from a non-@Nullable component method");
    }
}
