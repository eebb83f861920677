package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.basic.CompactCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;

public final class CompactCardBuilderFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * The provider must yield a CompactCardBuilder, or the cast throws ClassCastException; callers
     * see it only as an EntryCardBuilder.
     */
    @Override
    public final Object get() {
        return (EntryCardBuilder) a.a.k_2.b((CompactCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public CompactCardBuilderFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
