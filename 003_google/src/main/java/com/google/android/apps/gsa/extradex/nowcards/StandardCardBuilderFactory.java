package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.StandardCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

public final class StandardCardBuilderFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * The provider must yield a StandardCardBuilder, or the cast throws ClassCastException;
     * callers see it only as an EntryCardBuilder.
     */
    @Override
    public final Object get() {
        return (EntryCardBuilder) a.a.k_2.b((StandardCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public StandardCardBuilderFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
