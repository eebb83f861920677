package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.StandardCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

public final class StandardCardBuilderAliasFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * This uses the same cast chain as StandardCardBuilderFactory: the provider must yield a
     * StandardCardBuilder, which is then exposed as an EntryCardBuilder.
     */
    @Override
    public final Object get() {
        return (EntryCardBuilder) a.a.k_2.b((StandardCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public StandardCardBuilderAliasFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
