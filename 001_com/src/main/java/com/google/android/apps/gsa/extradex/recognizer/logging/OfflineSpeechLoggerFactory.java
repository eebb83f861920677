package com.google.android.apps.gsa.extradex.recognizer.logging;

import a.a.d_2;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Optional;

/**
 * Provider-backed factory: each get() builds a new OfflineSpeechLogger from the current provider
 * values.
 */
public final class OfflineSpeechLoggerFactory implements d_2 {
  private final d.a.a_2 contextProvider;
  private final d.a.a_2 taskRunnerProvider;
  private final d.a.a_2 logFolderProvider;
  private final d.a.a_2 logTypeProvider;

  @Override
  public final Object get() {
    // The type value is unboxed to int, so a null from logTypeProvider throws. logFolderProvider
    // supplies the Optional used as the logger's name.
    return new OfflineSpeechLogger((Context) this.contextProvider.get(),
        (TaskRunner) this.taskRunnerProvider.get(), (Optional) this.logFolderProvider.get(),
        (Integer) this.logTypeProvider.get());
  }

  public OfflineSpeechLoggerFactory(d.a.a_2 contextProvider,
      d.a.a_2 taskRunnerProvider, d.a.a_2 logFolderProvider,
      d.a.a_2 logTypeProvider) {
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.logFolderProvider = logFolderProvider;
    this.logTypeProvider = logTypeProvider;
  }
}
