/*
 * Returns the provider's ListCardBuilder typed as an EntryCardBuilder, fetching it afresh on each
 * get call. If the provider gives null, a NullPointerException with the given message is thrown
 * instead of returning it.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.ListCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListCardBuilderFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return (EntryCardBuilder) Preconditions.checkNotNull((ListCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ListCardBuilderFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
