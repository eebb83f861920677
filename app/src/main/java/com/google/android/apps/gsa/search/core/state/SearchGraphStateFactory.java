/*
 * Builds a fresh SearchGraphState on each get() call, then applies the scope member injector to it
 * and returns it. None of the three providers is called here: each is wrapped in its own
 * DoubleCheck.lazy, so it resolves at most once per state and only when that state first asks for
 * it.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SearchGraphStateFactory
  implements Factory
{
  /**
   * Applied after construction, so injected members are set only once the constructor has run.
   */
  private final MembersInjector scope;
  private final Provider context;
  private final Provider stateProvider;
  private final Provider pendingQueryProvider;

  public SearchGraphStateFactory(MembersInjector scope, Provider context, Provider stateProvider, Provider pendingQueryProvider)
  {
    this.scope = scope;
    this.context = context;
    this.stateProvider = stateProvider;
    this.pendingQueryProvider = pendingQueryProvider;
  }

  /**
   * Each call makes new Lazy wrappers, so two states built by this factory never share cached
   * values.
   */
  @Override
  public final Object get()
  {
    // Arguments must stay in the SearchGraphState constructor order: context, state provider,
    // pending query provider.
    return MembersInjectors.injectMembers(this.scope, new SearchGraphState(DoubleCheck.lazy(this.context), DoubleCheck.lazy(this.stateProvider), DoubleCheck.lazy(this.pendingQueryProvider)));
  }
}
