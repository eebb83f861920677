/*
 * Fills a PhotoGridModuleFactory's dependencies. injectMembers casts the object and rejects null
 * with a NullPointerException, then hands the factory to ModuleFieldInjector's base-dependency
 * helper with the first provider and to its text-resolver helper with the second.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhotoGridModuleFactoryInjector implements MembersInjector {
	private final Provider baseProvider;
	private final Provider dependencyProvider;

	public PhotoGridModuleFactoryInjector(Provider provider, Provider provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	public final void injectMembers(Object obj) {
		// The cast runs before the null check, so a wrong type throws ClassCastException, while
		// null passes the cast and reaches the check.
		PhotoGridModuleFactory photoGridModuleFactory = (PhotoGridModuleFactory) obj;
		if (photoGridModuleFactory == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(photoGridModuleFactory, this.baseProvider);
		ModuleFieldInjector.injectTextResolver(photoGridModuleFactory, this.dependencyProvider);
	}
}
