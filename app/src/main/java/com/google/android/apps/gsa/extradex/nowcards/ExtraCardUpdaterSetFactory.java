/*
 * Each get call asks the provider for an ExtraCardUpdater and returns it in an immutable
 * one-element set; a null from the provider becomes that set's element.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.extra.ExtraCardUpdater;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExtraCardUpdaterSetFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return Collections.singleton((ExtraCardUpdater) this.instanceProvider.get());
    }

    public ExtraCardUpdaterSetFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
