package com.google.android.apps.gsa.extradex.nowcards.servermodules;

public final class SecondaryActionModuleFactoryProvider implements a.a.d_2 {
    private final a.b_2 membersInjector;

    public SecondaryActionModuleFactoryProvider(a.b_2 membersInjector) {
        this.membersInjector = membersInjector;
    }

	/**
	 * Every call builds a new SecondaryActionModuleFactory and passes it through the members
	 * injector.
	 */
	public final Object get() {
        return (SecondaryActionModuleFactory) a.a.i_2.a(
                this.membersInjector, new SecondaryActionModuleFactory());
    }
}
