package com.google.android.apps.gsa.extradex.nowcards;

public final class CardViewFactoryProvider implements a.a.d_2 {
    private final a.b_2 membersInjector;

    /**
     * Every call starts from a new CardViewFactoryImpl and passes it along with the members
     * injector.
     */
    @Override
    public final Object get() {
        return (CardViewFactoryImpl) a.a.i_2.a(this.membersInjector, new CardViewFactoryImpl());
    }

    public CardViewFactoryProvider(a.b_2 membersInjector) {
        this.membersInjector = membersInjector;
    }
}
