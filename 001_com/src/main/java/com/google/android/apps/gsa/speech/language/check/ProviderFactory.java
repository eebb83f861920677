package com.google.android.apps.gsa.speech.language.check;

import a.a.c_2;
import a.a.d_2;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;

public final class ProviderFactory implements d_2 {
  private final a_2 httpEngineProvider;
  private final a_2 urlHelperProvider;
  private final a_2 taskRunnerProvider;
  private final a_2 sidekickModuleProvider;
  private final a_2 accountProviderProvider;
  private final a_2 configFlagsProvider;
  private final a_2 lazyDependencyProvider;
  
  @Override
  public final Object get()
  {
    // Creates a new LanguageChecker on every call, casting each provider's value in constructor
    // order; a provider of the wrong type fails here, not when the factory is built.
    return new LanguageChecker((RoutingHttpEngine) httpEngineProvider.get(), (SearchUrlHelper) urlHelperProvider.get(),
        (TaskRunner) taskRunnerProvider.get(), (SidekickModule) sidekickModuleProvider.get(), (AccountProvider) accountProviderProvider.get(), (GsaConfigFlags) configFlagsProvider.get(),
        c_2.d(lazyDependencyProvider));
  }
  
  /**
   * Provider order must match the LanguageChecker constructor arguments that get() casts them to.
   */
  public ProviderFactory(a_2 httpEngineProvider, a_2 urlHelperProvider, a_2 taskRunnerProvider, a_2 sidekickModuleProvider, a_2 accountProviderProvider, a_2 configFlagsProvider, a_2 lazyDependencyProvider)
  {
    this.httpEngineProvider = httpEngineProvider;
    this.urlHelperProvider = urlHelperProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.sidekickModuleProvider = sidekickModuleProvider;
    this.accountProviderProvider = accountProviderProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.lazyDependencyProvider = lazyDependencyProvider;
  }
}
