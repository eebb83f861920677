/*
 * Dagger factory that builds a LanguageChecker from seven providers. Each get() reads the first
 * six providers again and passes the seventh wrapped in DoubleCheck.lazy, so that dependency is
 * fetched only when the checker first asks for it and is then reused by that checker.
 */
package com.google.android.apps.gsa.speech.language.check;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;

public final class ProviderFactory implements Factory {
  /**
   * Each provider must yield the type that get() casts it to, or get() throws ClassCastException.
   */
  private final Provider httpEngineProvider;
  private final Provider urlHelperProvider;
  private final Provider taskRunnerProvider;
  private final Provider sidekickModuleProvider;
  private final Provider accountProviderProvider;
  private final Provider configFlagsProvider;
  /**
   * get() never calls this provider directly; only the lazy wrapper reads it, and only on first
   * use.
   */
  private final Provider lazyDependencyProvider;
  
  @Override
  public final Object get()
  {
    // Creates a new LanguageChecker on every call, casting each provider's value in constructor
    // order; a provider of the wrong type fails here, not when the factory is built.
    return new LanguageChecker((RoutingHttpEngine) httpEngineProvider.get(), (SearchUrlHelper) urlHelperProvider.get(),
        (TaskRunner) taskRunnerProvider.get(), (SidekickModule) sidekickModuleProvider.get(), (AccountProvider) accountProviderProvider.get(), (GsaConfigFlags) configFlagsProvider.get(),
        DoubleCheck.lazy(lazyDependencyProvider));
  }
  
  /**
   * Provider order must match the LanguageChecker constructor arguments that get() casts them to.
   */
  public ProviderFactory(Provider httpEngineProvider, Provider urlHelperProvider, Provider taskRunnerProvider, Provider sidekickModuleProvider, Provider accountProviderProvider, Provider configFlagsProvider, Provider lazyDependencyProvider)
  {
    // The constructor only stores the providers and calls none of them, so building the factory
    // creates no dependencies until get() runs.
    this.httpEngineProvider = httpEngineProvider;
    this.urlHelperProvider = urlHelperProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.sidekickModuleProvider = sidekickModuleProvider;
    this.accountProviderProvider = accountProviderProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.lazyDependencyProvider = lazyDependencyProvider;
  }
}
