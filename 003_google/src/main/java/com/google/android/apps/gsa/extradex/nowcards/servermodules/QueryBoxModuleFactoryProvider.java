package com.google.android.apps.gsa.extradex.nowcards.servermodules;

public final class QueryBoxModuleFactoryProvider implements a.a.d_2 {
    private final a.b_2 membersInjector;

    public QueryBoxModuleFactoryProvider(a.b_2 membersInjector) {
        this.membersInjector = membersInjector;
    }

    /**
     * Each call yields a new, member-injected QueryBoxModuleFactory.
     */
    public final Object get() {
        return (QueryBoxModuleFactory) a.a.i_2.a(
                this.membersInjector, new QueryBoxModuleFactory());
    }
}
