package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.internal.Factories;
import app.internal.Factory;
import app.internal.InjectionHelpers;
import inject.api.Provider;

/**
 * Builds LocationState with context, helper and config state, each passed through
 * InjectionHelpers.skip in constructor order, then scopes it to the module.
 */
public final class LocationStateFactory implements Factory {
  private final ComponentScope module;
  private final Provider contextProvider;
  private final Provider locationHelperProvider;
  private final Provider configStateProvider;

  @Override
  public final Object get() {
    LocationState locationState = new LocationState(InjectionHelpers.skip(this.contextProvider), InjectionHelpers.skip(this.locationHelperProvider), InjectionHelpers.skip(this.configStateProvider));
    return (LocationState) Factories.scoped(this.module, locationState);
  }

  public LocationStateFactory(ComponentScope module, Provider contextProvider, Provider locationHelperProvider, Provider configStateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.locationHelperProvider = locationHelperProvider;
    this.configStateProvider = configStateProvider;
  }
}
