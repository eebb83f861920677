package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;

/**
 * Injects the base dependency and text resolver into a SecondaryActionModuleFactory.
 */
public final class SecondaryActionModuleFactoryInjector implements a.b_2 {

	private final d.a.a_2 baseProvider;
	private final d.a.a_2 dependencyProvider;

	public SecondaryActionModuleFactoryInjector(d.a.a_2 provider, d.a.a_2 provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	/**
	 * A null factory throws before either provider is read.
	 */
	public final void an(Object obj) {
		SecondaryActionModuleFactory secondaryActionModuleFactory = (SecondaryActionModuleFactory) obj;
		if (secondaryActionModuleFactory == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(secondaryActionModuleFactory, this.baseProvider);
		ModuleFieldInjector.injectTextResolver(secondaryActionModuleFactory, this.dependencyProvider);
	}
}
