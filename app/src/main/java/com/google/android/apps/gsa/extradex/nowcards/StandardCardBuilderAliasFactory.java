/*
 * Returns the provider's StandardCardBuilder typed as an EntryCardBuilder, asking the provider on
 * every get call, just as StandardCardBuilderFactory does. A null from the provider throws
 * NullPointerException with the given message.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.StandardCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StandardCardBuilderAliasFactory implements Factory {
    private final Provider instanceProvider;

    @Override
    public final Object get() {
        return (EntryCardBuilder) Preconditions.checkNotNull((StandardCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public StandardCardBuilderAliasFactory(Provider provider) {
        this.instanceProvider = provider;
    }
}
