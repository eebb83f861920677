/*
 * Hands out the language pack manager as a Dagger Factory binding, forwarding each get() to the
 * SearchServiceComponent taken from holder and rejecting a null result.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() calls appComponent.languagePackManager() each time. appComponent comes from holder only
 * at construction; later reassignment is not seen.
 */
class LanguagePackProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    LanguagePackProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        // If holder.appComponent is null here, construction still succeeds, but each later get()
        // then throws NullPointerException on the dereference.
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.languagePackManager(), "Cannot return null from a non-@Nullable component method");
    }
}
