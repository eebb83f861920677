/*
 * Returns the provider's TransitAlertCardBuilder typed as an EntryCardBuilder, so it fits wherever
 * the general builder is expected. Each get call asks the provider again, and a null result throws
 * NullPointerException with the given message.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.transit.TransitAlertCardBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TransitAlertCardBuilderFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return (EntryCardBuilder) Preconditions.checkNotNull((TransitAlertCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TransitAlertCardBuilderFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
