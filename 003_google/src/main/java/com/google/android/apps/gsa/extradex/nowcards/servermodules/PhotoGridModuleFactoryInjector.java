package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;

/**
 * Sets the base dependency and text resolver of a PhotoGridModuleFactory from the two providers.
 */
public final class PhotoGridModuleFactoryInjector implements a.b_2 {
	private final d.a.a_2 baseProvider;
	private final d.a.a_2 dependencyProvider;

	public PhotoGridModuleFactoryInjector(d.a.a_2 provider, d.a.a_2 provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	/**
	 * A null factory throws before either provider is read.
	 */
	public final void an(Object obj) {
		PhotoGridModuleFactory photoGridModuleFactory = (PhotoGridModuleFactory) obj;
		if (photoGridModuleFactory == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(photoGridModuleFactory, this.baseProvider);
		ModuleFieldInjector.injectTextResolver(photoGridModuleFactory, this.dependencyProvider);
	}
}
