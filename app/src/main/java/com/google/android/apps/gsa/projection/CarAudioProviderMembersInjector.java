/*
 * Injects a CarAudioProvider by calling get() on the held provider once and storing the resulting
 * TaskRunnerNonUi. Unlike the phenotype receiver's injector, it stores the resolved object rather
 * than the provider. A null instance is rejected with NullPointerException.
 */
package com.google.android.apps.gsa.projection;

import dagger.MembersInjector;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import javax.inject.Provider;

/**
 * Members injector for {@link CarAudioProvider}
 */
public final class CarAudioProviderMembersInjector implements MembersInjector {
  private final Provider taskRunnerProvider;

  public CarAudioProviderMembersInjector(Provider taskRunnerProvider) {
    this.taskRunnerProvider = taskRunnerProvider;
  }

  @Override
  public final void injectMembers(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((CarAudioProvider) instance).taskRunner = (TaskRunnerNonUi) this.taskRunnerProvider.get();
  }
}
