package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;

/**
 * Fills the injected fields of a ServerModule from the two providers given at construction.
 */
public final class ServerModuleMembersInjector implements a.b_2 {
	private final d.a.a_2 baseProvider;
	private final d.a.a_2 dependencyProvider;

	public ServerModuleMembersInjector(d.a.a_2 provider, d.a.a_2 provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	/**
	 * A null target throws before either provider is read.
	 */
	public final void an(Object obj) {
		ServerModule serverModule = (ServerModule) obj;
		if (serverModule == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(serverModule, this.baseProvider);
		ModuleFieldInjector.injectTextResolver(serverModule, this.dependencyProvider);
	}
}
