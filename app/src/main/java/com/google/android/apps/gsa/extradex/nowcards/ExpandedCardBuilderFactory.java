/*
 * Hands out the provider's ExpandedCardBuilder under the EntryCardBuilder type, fetching it anew
 * on each get call. A null result throws NullPointerException with the given message rather than
 * being returned.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.ExpandedCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExpandedCardBuilderFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return (EntryCardBuilder) Preconditions.checkNotNull((ExpandedCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExpandedCardBuilderFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
