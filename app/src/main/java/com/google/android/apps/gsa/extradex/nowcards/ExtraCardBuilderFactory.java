/*
 * Exposes the provider's ExtraCardBuilder as an EntryCardBuilder, asking the provider again on
 * every get call. If the provider yields null, a NullPointerException carrying the given message
 * is thrown.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.extra.ExtraCardBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExtraCardBuilderFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return (EntryCardBuilder) Preconditions.checkNotNull((ExtraCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExtraCardBuilderFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
