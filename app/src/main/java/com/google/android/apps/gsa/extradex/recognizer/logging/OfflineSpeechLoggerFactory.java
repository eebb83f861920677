/*
 * Builds a new OfflineSpeechLogger on every get() from four providers. The provider stored as
 * logFolderProvider supplies the Optional used as the log name, which must be present.
 * logTypeProvider's Integer is unboxed into the int log type, so a null value there would throw
 * NullPointerException.
 */
package com.google.android.apps.gsa.extradex.recognizer.logging;

import dagger.internal.Factory;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Optional;
import javax.inject.Provider;

public final class OfflineSpeechLoggerFactory implements Factory {
  private final Provider contextProvider;
  private final Provider taskRunnerProvider;
  private final Provider logFolderProvider;
  private final Provider logTypeProvider;

  @Override
  public final Object get() {
    return new OfflineSpeechLogger((Context) this.contextProvider.get(),
        (TaskRunner) this.taskRunnerProvider.get(), (Optional) this.logFolderProvider.get(),
        (Integer) this.logTypeProvider.get());
  }

  public OfflineSpeechLoggerFactory(Provider contextProvider,
      Provider taskRunnerProvider, Provider logFolderProvider,
      Provider logTypeProvider) {
    this.contextProvider = contextProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.logFolderProvider = logFolderProvider;
    this.logTypeProvider = logTypeProvider;
  }
}
