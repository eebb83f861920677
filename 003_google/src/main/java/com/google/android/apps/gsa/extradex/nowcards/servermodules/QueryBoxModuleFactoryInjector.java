package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import com.google.android.apps.gsa.shared.text.resolver.TextResolver;

public final class QueryBoxModuleFactoryInjector implements a.b_2 {
	private final d.a.a_2 baseProvider;
	private final d.a.a_2 dependencyProvider;

	public QueryBoxModuleFactoryInjector(d.a.a_2 provider, d.a.a_2 provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	public final void an(Object obj) {
		QueryBoxModuleFactory queryBoxModuleFactory = (QueryBoxModuleFactory) obj;
		// A null factory throws before either provider is read.
		if (queryBoxModuleFactory == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(queryBoxModuleFactory, this.baseProvider);
		ModuleFieldInjector.injectTextResolver(queryBoxModuleFactory, this.dependencyProvider);
		// Without this, urlResolver stays null. Every QueryBoxModule built by the factory then
		// gets a null resolver, which the editor listener calls on submit.
		queryBoxModuleFactory.urlResolver = (TextResolver) this.dependencyProvider.get();
	}
}
