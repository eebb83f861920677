package com.google.android.apps.gsa.location;

import a.b_2;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.config.SharedConfig;

/**
 * Each get() builds a new FixProvider from fresh provider values, then passes it with scope to
 * a.a.i_2.a and casts the result back.
 */
public final class LocationOracleFactory implements a.a.d_2 {
  private final b_2 scope;
  private final d.a.a_2 contextProvider, taskRunnerProvider, sharedConfigProvider, gsaConfigFlagsProvider;

	@Override
	public final Object get() {
		return (FixProvider) a.a.i_2.a(
            scope,
            new FixProvider((Context) contextProvider.get(),
                            (TaskRunner) taskRunnerProvider.get(),
                            (SharedConfig) sharedConfigProvider.get(),
                            (GsaConfigFlags) gsaConfigFlagsProvider.get()));
	}

	/**
	 * Providers are only stored here; none is read until get().
	 */
	public LocationOracleFactory(b_2 scope, d.a.a_2 contextProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 sharedConfigProvider, d.a.a_2 gsaConfigFlagsProvider) {
		this.scope = scope;
		this.contextProvider = contextProvider;
		this.taskRunnerProvider = taskRunnerProvider;
		this.sharedConfigProvider = sharedConfigProvider;
		this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
	}
}
