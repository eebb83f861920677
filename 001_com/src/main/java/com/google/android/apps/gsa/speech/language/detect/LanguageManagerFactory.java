package com.google.android.apps.gsa.speech.language.detect;

import a.a.d_2;
import android.content.res.Resources;
import d.a.a_2;

import com.google.android.apps.gsa.search.core.CoreSearchServices;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

public final class LanguageManagerFactory implements d_2 {
  private final a_2 configProviderProvider;
  private final a_2 resourcesProvider;
  private final a_2 taskRunnerProvider;
  private final a_2 servicesProvider;
  
  @Override
  public final Object get()
  {
    // Creates a new LanguageDetector on every call; each provider's value is cast in constructor
    // order, so a provider of the wrong type fails here, not when the factory is built.
    return new LanguageDetector((ConfigProvider) configProviderProvider.get(),
        (Resources) resourcesProvider.get(), (TaskRunnerNonUi) taskRunnerProvider.get(), (CoreSearchServices) servicesProvider.get());
  }
  
  /**
   * Provider order must match the LanguageDetector constructor arguments.
   */
  public LanguageManagerFactory(a_2 configProviderProvider, a_2 resourcesProvider, a_2 taskRunnerProvider, a_2 servicesProvider)
  {
    this.configProviderProvider = configProviderProvider;
    this.resourcesProvider = resourcesProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.servicesProvider = servicesProvider;
  }
}
