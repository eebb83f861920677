/*
 * Dagger members injector for SecondaryActionModuleFactory. It keeps two providers and, on
 * injection, passes the first to ModuleFieldInjector as the base dependency and the second as the
 * text resolver, in that order.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the base dependency and text resolver into a SecondaryActionModuleFactory.
 */
public final class SecondaryActionModuleFactoryInjector implements MembersInjector {

	private final Provider baseProvider;
	private final Provider dependencyProvider;

	public SecondaryActionModuleFactoryInjector(Provider provider, Provider provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	/**
	 * A null factory throws before either provider is read.
	 */
	public final void injectMembers(Object obj) {
		SecondaryActionModuleFactory secondaryActionModuleFactory = (SecondaryActionModuleFactory) obj;
		if (secondaryActionModuleFactory == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(secondaryActionModuleFactory, this.baseProvider);
		// Unlike the query box injector, this sets no separate urlResolver field, so the second
		// provider is passed only to injectTextResolver.
		ModuleFieldInjector.injectTextResolver(secondaryActionModuleFactory, this.dependencyProvider);
	}
}
