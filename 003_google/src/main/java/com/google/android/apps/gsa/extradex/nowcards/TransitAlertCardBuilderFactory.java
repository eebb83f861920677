package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.builder.EntryCardBuilder;
import com.google.android.apps.gsa.extradex.nowcards.transit.TransitAlertCardBuilder;

public final class TransitAlertCardBuilderFactory implements a.a.d_2 {
    private final d.a.a_2 instanceProvider;

    /**
     * The provider must yield a TransitAlertCardBuilder, or the cast throws ClassCastException; it
     * is then exposed only as an EntryCardBuilder.
     */
    @Override
    public final Object get() {
        return (EntryCardBuilder) a.a.k_2.b((TransitAlertCardBuilder) this.instanceProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TransitAlertCardBuilderFactory(d.a.a_2 provider) {
        this.instanceProvider = provider;
    }
}
