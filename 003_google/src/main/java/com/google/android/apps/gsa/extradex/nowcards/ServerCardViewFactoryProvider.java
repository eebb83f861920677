package com.google.android.apps.gsa.extradex.nowcards;

public final class ServerCardViewFactoryProvider implements a.a.d_2 {
    private final a.b_2 membersInjector;

    /**
     * Every call starts from a new ServerCardViewFactory.
     */
    @Override
    public final Object get() {
        return (ServerCardViewFactory) a.a.i_2.a(this.membersInjector, new ServerCardViewFactory());
    }

    public ServerCardViewFactoryProvider(a.b_2 membersInjector) {
        this.membersInjector = membersInjector;
    }

    /**
     * Static shortcut for the constructor; each call returns a distinct provider.
     */
    public static a.a.d_2 create(a.b_2 membersInjector) {
        return new ServerCardViewFactoryProvider(membersInjector);
    }
}
