package com.google.android.apps.gsa.search.core.state;

import app.ComponentScope;
import app.Provider;
import app.internal.Factory;
import app.internal.LazyProviders;
import app.internal.ScopedInstances;
import inject.api.InstanceProvider;

/**
 * Builds a TtsState and registers it with the component scope.
 */
public final class TtsStateFactory implements Factory {
  private final ComponentScope componentScope;
  private final InstanceProvider baseProvider;
  private final InstanceProvider actionControllerProvider;
  private final InstanceProvider showPolicyProvider;
  private final InstanceProvider searchStateProvider;
  private final InstanceProvider serviceContextProvider;
  private final InstanceProvider sideEffectProvider;
  private final InstanceProvider loggerProvider;

  public TtsStateFactory(ComponentScope componentScope, InstanceProvider baseProvider, InstanceProvider actionControllerProvider, InstanceProvider showPolicyProvider, InstanceProvider searchStateProvider, InstanceProvider serviceContextProvider, InstanceProvider sideEffectProvider, InstanceProvider loggerProvider) {
    this.componentScope = componentScope;
    this.baseProvider = baseProvider;
    this.actionControllerProvider = actionControllerProvider;
    this.showPolicyProvider = showPolicyProvider;
    this.searchStateProvider = searchStateProvider;
    this.serviceContextProvider = serviceContextProvider;
    this.sideEffectProvider = sideEffectProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public final Object get() {
    ComponentScope scope = componentScope;
    // The five dependencies are passed as LazyProviders.lazy wrappers rather than being fetched
    // here.
    Provider lazyBase = LazyProviders.lazy(baseProvider);
    Provider lazyActionController = LazyProviders.lazy(actionControllerProvider);
    Provider lazyShowPolicy = LazyProviders.lazy(showPolicyProvider);
    Provider lazySearchState = LazyProviders.lazy(searchStateProvider);
    Provider lazyServiceContext = LazyProviders.lazy(serviceContextProvider);
    // These two providers are fetched and their results dropped; TtsState never receives them.
    sideEffectProvider.get();
    loggerProvider.get();
    return (TtsState) ScopedInstances.register(scope, new TtsState(lazyBase, lazyActionController, lazyShowPolicy, lazySearchState, lazyServiceContext));
  }
}
