/*
 * Dagger factory for FixProvider instances. Nothing is cached, so each get() returns a separately
 * built and injected object.
 */
package com.google.android.apps.gsa.location;

import dagger.MembersInjector;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.config.SharedConfig;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new FixProvider from fresh provider values, then passes it with scope to
 * MembersInjectors.injectMembers and casts the result back.
 */
public final class LocationOracleFactory implements Factory {
  private final MembersInjector scope;
  /**
   * Each provider is read once per get(). Its result is cast to Context, TaskRunner, SharedConfig
   * or GsaConfigFlags, so a provider of another type fails with ClassCastException when get()
   * runs, not at construction.
   */
  private final Provider contextProvider, taskRunnerProvider, sharedConfigProvider, gsaConfigFlagsProvider;

	@Override
	public final Object get() {
		return MembersInjectors.injectMembers(
            scope,
            new FixProvider((Context) contextProvider.get(),
                            (TaskRunner) taskRunnerProvider.get(),
                            (SharedConfig) sharedConfigProvider.get(),
                            (GsaConfigFlags) gsaConfigFlagsProvider.get()));
	}

	/**
	 * The providers are stored without being called, so nothing is built until get().
	 */
	public LocationOracleFactory(MembersInjector scope, Provider contextProvider, Provider taskRunnerProvider, Provider sharedConfigProvider, Provider gsaConfigFlagsProvider) {
		this.scope = scope;
		this.contextProvider = contextProvider;
		this.taskRunnerProvider = taskRunnerProvider;
		this.sharedConfigProvider = sharedConfigProvider;
		this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
	}
}
