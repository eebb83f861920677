package com.google.android.apps.gsa.projection;

import a.b_2;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

/**
 * Members injector for {@link CarAudioProvider}
 */
public final class CarAudioProviderMembersInjector implements b_2 {
  private final d.a.a_2 taskRunnerProvider;

  public CarAudioProviderMembersInjector(d.a.a_2 taskRunnerProvider) {
    this.taskRunnerProvider = taskRunnerProvider;
  }

  /**
   * taskRunner is resolved once per call; CarAudioProvider calls its injector only while that
   * field is null.
   */
  @Override
  public final void an(Object instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((CarAudioProvider) instance).taskRunner = (TaskRunnerNonUi) this.taskRunnerProvider.get();
  }
}
