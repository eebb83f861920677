/*
 * Fills a ServerModule's dependencies. injectMembers casts the object and throws a
 * NullPointerException for null. It then passes the module with the first provider to
 * ModuleFieldInjector.injectBaseDependency, and with the second provider to injectTextResolver.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import com.google.android.apps.gsa.extradex.nowcards.module.ModuleFieldInjector;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServerModuleMembersInjector implements MembersInjector {
	private final Provider baseProvider;
	private final Provider dependencyProvider;

	public ServerModuleMembersInjector(Provider provider, Provider provider2) {
		this.baseProvider = provider;
		this.dependencyProvider = provider2;
	}

	public final void injectMembers(Object obj) {
		ServerModule serverModule = (ServerModule) obj;
		if (serverModule == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		ModuleFieldInjector.injectBaseDependency(serverModule, this.baseProvider);
		ModuleFieldInjector.injectTextResolver(serverModule, this.dependencyProvider);
	}
}
