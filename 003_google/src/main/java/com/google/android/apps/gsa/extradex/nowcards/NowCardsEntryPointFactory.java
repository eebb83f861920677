package com.google.android.apps.gsa.extradex.nowcards;

public final class NowCardsEntryPointFactory implements a.a.d_2 {
    private final a.b_2 membersInjector;

    /**
     * Every call starts from a fresh NowCardsEntryPoint and passes it along with the members
     * injector.
     */
    @Override
    public final Object get() {
        return (NowCardsEntryPoint) a.a.i_2.a(this.membersInjector, new NowCardsEntryPoint());
    }

    public NowCardsEntryPointFactory(a.b_2 membersInjector) {
        this.membersInjector = membersInjector;
    }
}
