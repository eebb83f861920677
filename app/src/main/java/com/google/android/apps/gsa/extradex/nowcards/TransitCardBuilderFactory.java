/*
 * Hands out the provider's TransitCardBuilder as an EntryCardBuilder, fetched anew on each get
 * call. If the provider returns null, a NullPointerException with the given message is thrown
 * rather than returning null.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.transit.TransitCardBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TransitCardBuilderFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return (EntryCardBuilder) Preconditions.checkNotNull((TransitCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TransitCardBuilderFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
