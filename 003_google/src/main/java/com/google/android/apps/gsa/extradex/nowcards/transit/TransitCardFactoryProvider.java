package com.google.android.apps.gsa.extradex.nowcards.transit;

public final class TransitCardFactoryProvider implements a.a.d_2 {
    private final a.b_2 memberInjector;

    @Override
    public final Object get() {
        // Every call creates a new TransitCardFactory and passes it, with memberInjector, to
        // a.a.i_2.a.
        return (TransitCardFactory) a.a.i_2.a(this.memberInjector, new TransitCardFactory());
    }

    public TransitCardFactoryProvider(a.b_2 memberInjector) {
        this.memberInjector = memberInjector;
    }
}
