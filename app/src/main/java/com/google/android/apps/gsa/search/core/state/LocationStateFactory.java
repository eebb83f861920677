/*
 * Dagger factory that builds a new LocationState on each get(). The three providers are kept from
 * construction, and get() wraps each one in its own DoubleCheck.lazy. As a result, each new state
 * resolves a dependency at most once, and only when it first reads it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds LocationState with context, helper and config state, each passed through
 * DoubleCheck.lazy in constructor order, then scopes it to the module.
 */
public final class LocationStateFactory implements Factory {
  private final MembersInjector module;
  private final Provider contextProvider;
  private final Provider locationHelperProvider;
  private final Provider configStateProvider;

  @Override
  public final Object get() {
    // Argument order must match the LocationState constructor: context, location helper, config
    // state.
    LocationState locationState = new LocationState(DoubleCheck.lazy(this.contextProvider), DoubleCheck.lazy(this.locationHelperProvider), DoubleCheck.lazy(this.configStateProvider));
    return MembersInjectors.injectMembers(this.module, locationState);
  }

  public LocationStateFactory(MembersInjector module, Provider contextProvider, Provider locationHelperProvider, Provider configStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.configStateProvider = configStateProvider;
  }
}
