/*
 * Dagger factory that builds a new UiState on each get() call. It wraps every stored Provider in
 * DoubleCheck.lazy, so the state resolves those dependencies on first use, and resolves the config
 * flags eagerly. The new instance then goes through the members injector before it is returned.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class UiStateFactory implements Factory {
  /**
   * Members injector applied to each UiState right after it is constructed.
   */
  private final MembersInjector scope;
  private final Provider statesProvider;
  private final Provider taskGraphProvider;
  private final Provider accountStateProvider;
  private final Provider searchStateProvider;
  private final Provider actionStateProvider;
  private final Provider queryStateProvider;
  private final Provider actionProvider;
  private final Provider webResultsProvider;
  private final Provider genericProvider;
  private final Provider configFlagsProvider;
  private final Provider suggestionsProvider;

  @Override
  public final Object get()
  {
    // The argument order must match UiState's constructor; all the providers are raw types, so a
    // swapped pair would surface only as a failed cast when that Lazy is first read.
    return MembersInjectors.injectMembers(this.scope, new UiState(
        DoubleCheck.lazy(this.statesProvider),
        DoubleCheck.lazy(this.taskGraphProvider),
        DoubleCheck.lazy(this.accountStateProvider),
        DoubleCheck.lazy(this.searchStateProvider),
        DoubleCheck.lazy(this.actionStateProvider),
        DoubleCheck.lazy(this.queryStateProvider),
        DoubleCheck.lazy(this.actionProvider),
        DoubleCheck.lazy(this.webResultsProvider),
        DoubleCheck.lazy(this.genericProvider),
        (GsaConfigFlags)this.configFlagsProvider.get(),
        DoubleCheck.lazy(this.suggestionsProvider)));
  }

  public UiStateFactory(
    MembersInjector scope,
    Provider statesProvider,
    Provider taskGraphProvider,
    Provider accountStateProvider,
    Provider searchStateProvider,
    Provider actionStateProvider,
    Provider queryStateProvider,
    Provider actionProvider,
    Provider webResultsProvider,
    Provider genericProvider,
    Provider configFlagsProvider,
    Provider suggestionsProvider) {
    this.scope = scope;
    this.statesProvider = statesProvider;
    this.taskGraphProvider = taskGraphProvider;
    this.accountStateProvider = accountStateProvider;
    this.searchStateProvider = searchStateProvider;
    this.actionStateProvider = actionStateProvider;
    this.queryStateProvider = queryStateProvider;
    this.actionProvider = actionProvider;
    this.webResultsProvider = webResultsProvider;
    this.genericProvider = genericProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.suggestionsProvider = suggestionsProvider;
  }
}
