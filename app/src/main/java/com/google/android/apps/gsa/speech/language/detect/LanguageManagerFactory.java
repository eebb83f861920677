/*
 * Creates a LanguageDetector on each get call from four injected providers: config, resources, a
 * non-UI task runner and core search services. The providers are untyped, so get casts each value,
 * and a provider that yields the wrong type fails with ClassCastException only at that point.
 */
package com.google.android.apps.gsa.speech.language.detect;

import dagger.internal.Factory;
import android.content.res.Resources;
import javax.inject.Provider;

import com.google.android.apps.gsa.search.core.CoreSearchServices;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

public final class LanguageManagerFactory implements Factory {
  private final Provider configProviderProvider;
  private final Provider resourcesProvider;
  private final Provider taskRunnerProvider;
  private final Provider servicesProvider;
  
  @Override
  public final Object get()
  {
    // Each call builds a new instance, and the casts must follow the LanguageDetector
    // constructor's argument order.
    return new LanguageDetector((ConfigProvider) configProviderProvider.get(),
        (Resources) resourcesProvider.get(), (TaskRunnerNonUi) taskRunnerProvider.get(), (CoreSearchServices) servicesProvider.get());
  }
  
  /**
   * Providers are stored without being called, so nothing is resolved until get.
   */
  public LanguageManagerFactory(Provider configProviderProvider, Provider resourcesProvider, Provider taskRunnerProvider, Provider servicesProvider)
  {
    this.configProviderProvider = configProviderProvider;
    this.resourcesProvider = resourcesProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.servicesProvider = servicesProvider;
  }
}
