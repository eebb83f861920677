/*
 * Builds a new VoiceInteractionServiceAlwaysOnHotwordAdapter on every get call, passing a Context,
 * an AudioSessionConfig and a TaskRunner to its constructor in that order. Nothing is cached, so
 * each call asks all three providers for a value again.
 */
package com.google.android.apps.gsa.speech.microdetection.adapter;

import android.content.Context;

import dagger.internal.Factory;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import javax.inject.Provider;

public final class VoiceInteractionServiceAlwaysOnHotwordAdapterFactory implements Factory {
  private final Provider contextProvider;
  private final Provider settingsProvider;
  private final Provider taskRunnerProvider;

  @Override
  public final Object get() {
    // The settingsProvider value is cast to AudioSessionConfig, so that provider must be bound to
    // that type or get throws when the cast runs.
    return new VoiceInteractionServiceAlwaysOnHotwordAdapter((Context) this.contextProvider.get(),
        (AudioSessionConfig) this.settingsProvider.get(),
        (TaskRunner) this.taskRunnerProvider.get());
  }

  public VoiceInteractionServiceAlwaysOnHotwordAdapterFactory(Provider contextProvider, Provider settingsProvider,
      Provider taskRunnerProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.taskRunnerProvider = taskRunnerProvider;
  }
}
