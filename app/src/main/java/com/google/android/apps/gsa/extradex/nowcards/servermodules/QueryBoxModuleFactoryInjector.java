/*
 * Fills a QueryBoxModuleFactory's dependencies. After rejecting null, it runs
 * ModuleFieldInjector's base-dependency and text-resolver helpers, then also assigns urlResolver
 * directly from the second provider, and createPresenter hands that value to every QueryBoxModule.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class QueryBoxModuleFactoryInjector implements MembersInjector {
	private final Provider baseProvider;
	private final Provider dependencyProvider;

	public QueryBoxModuleFactoryInjector(Provider provider, Provider provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	public final void injectMembers(Object obj) {
		QueryBoxModuleFactory queryBoxModuleFactory = (QueryBoxModuleFactory) obj;
		if (queryBoxModuleFactory == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(queryBoxModuleFactory, this.baseProvider);
		ModuleFieldInjector.injectTextResolver(queryBoxModuleFactory, this.dependencyProvider);
		// This is a separate get() on the same provider, and since it runs after the helpers,
		// urlResolver holds the value from this call.
		queryBoxModuleFactory.urlResolver = (TextResolver) this.dependencyProvider.get();
	}
}
