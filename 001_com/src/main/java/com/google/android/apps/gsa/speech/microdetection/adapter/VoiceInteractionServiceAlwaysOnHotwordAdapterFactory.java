package com.google.android.apps.gsa.speech.microdetection.adapter;

import android.content.Context;

import a.a.d_2;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import d.a.a_2;

public final class VoiceInteractionServiceAlwaysOnHotwordAdapterFactory implements d_2 {
  private final a_2 contextProvider;
  private final a_2 settingsProvider;
  private final a_2 taskRunnerProvider;

  /**
   * Each call builds a new adapter and queries all three providers again; the casts must follow
   * the adapter constructor's parameter order.
   */
  @Override
  public final Object get() {
    return new VoiceInteractionServiceAlwaysOnHotwordAdapter((Context) this.contextProvider.get(),
        (AudioSessionConfig) this.settingsProvider.get(),
        (TaskRunner) this.taskRunnerProvider.get());
  }

  /**
   * The providers are only stored here; none is queried until get().
   */
  public VoiceInteractionServiceAlwaysOnHotwordAdapterFactory(a_2 contextProvider, a_2 settingsProvider,
      a_2 taskRunnerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
