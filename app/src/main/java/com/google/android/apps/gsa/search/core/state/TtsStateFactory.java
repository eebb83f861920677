/*
 * Holds eight providers and, on each get() call, builds one new TtsState from them. Five providers
 * reach the state through lazy wrappers, two are called only for their side effects, and the
 * finished state is passed through the members injector before it is returned.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Builds a TtsState and registers it with the component scope.
 */
public final class TtsStateFactory implements Factory {
  private final MembersInjector componentScope;
  private final javax.inject.Provider baseProvider;
  private final javax.inject.Provider actionControllerProvider;
  private final javax.inject.Provider showPolicyProvider;
  private final javax.inject.Provider searchStateProvider;
  private final javax.inject.Provider serviceContextProvider;
  private final javax.inject.Provider sideEffectProvider;
  private final javax.inject.Provider loggerProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public TtsStateFactory(MembersInjector componentScope, javax.inject.Provider baseProvider, javax.inject.Provider actionControllerProvider, javax.inject.Provider showPolicyProvider, javax.inject.Provider searchStateProvider, javax.inject.Provider serviceContextProvider, javax.inject.Provider sideEffectProvider, javax.inject.Provider loggerProvider) {
    this.componentScope = componentScope;
    this.baseProvider = baseProvider;
    this.actionControllerProvider = actionControllerProvider;
    this.showPolicyProvider = showPolicyProvider;
    this.searchStateProvider = searchStateProvider;
    this.serviceContextProvider = serviceContextProvider;
    this.sideEffectProvider = sideEffectProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Each call returns a distinct TtsState. DoubleCheck.lazy defers each provider until that state
   * first asks for it, then keeps the value for that state.
   */
  @Override
  public final Object get() {
    MembersInjector scope = componentScope;
    // The five dependencies are passed as DoubleCheck.lazy wrappers rather than being fetched
    // here.
    Lazy lazyBase = DoubleCheck.lazy(baseProvider);
    Lazy lazyActionController = DoubleCheck.lazy(actionControllerProvider);
    Lazy lazyShowPolicy = DoubleCheck.lazy(showPolicyProvider);
    Lazy lazySearchState = DoubleCheck.lazy(searchStateProvider);
    Lazy lazyServiceContext = DoubleCheck.lazy(serviceContextProvider);
    // These two providers are fetched and their results dropped; TtsState never receives them.
    sideEffectProvider.get();
    loggerProvider.get();
    // injectMembers fills the state's injected members and returns the same instance, so callers
    // never see it half set up.
    return MembersInjectors.injectMembers(scope, new TtsState(lazyBase, lazyActionController, lazyShowPolicy, lazySearchState, lazyServiceContext));
  }
}
