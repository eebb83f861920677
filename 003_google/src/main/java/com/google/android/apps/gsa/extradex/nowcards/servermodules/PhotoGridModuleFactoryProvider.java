package com.google.android.apps.gsa.extradex.nowcards.servermodules;

public final class PhotoGridModuleFactoryProvider implements a.a.d_2 {

    private final a.b_2 membersInjector;

    public PhotoGridModuleFactoryProvider(a.b_2 membersInjector) {
        this.membersInjector = membersInjector;
    }

	/**
	 * Builds a new factory on every call and passes it through the members injector.
	 */
	public final Object get() {
        return (PhotoGridModuleFactory) a.a.i_2.a(membersInjector, new PhotoGridModuleFactory());
    }
}
