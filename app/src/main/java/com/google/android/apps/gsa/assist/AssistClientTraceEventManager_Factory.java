/*
 * Dagger factory that builds a new AssistClientTraceEventManager on every get through the public
 * constructor. That constructor builds its own persisted log from a LogStore and StorageParams.
 * The four providers are read in argument order.
 */
package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.storage.LogStore;
import com.google.android.apps.gsa.storage.StorageParams;
import com.google.android.libraries.clock.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssistClientTraceEventManager_Factory implements Factory {

  private final Provider taskRunnerProvider;
  /**
   * Despite its name, its value is cast to LogStore; paramsProvider, filled from the
   * factoryProvider argument, supplies the StorageParams.
   */
  private final Provider traceLogProvider;
  private final Provider paramsProvider;
  private final Provider clockProvider;

  public AssistClientTraceEventManager_Factory(Provider taskRunnerProvider,
      Provider traceLogProvider, Provider factoryProvider,
      Provider clockProvider) {

    this.taskRunnerProvider = taskRunnerProvider;
    this.traceLogProvider = traceLogProvider;
    this.paramsProvider = factoryProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public final Object get() {
    return new AssistClientTraceEventManager(
        (TaskRunner) this.taskRunnerProvider.get(),
        (LogStore) this.traceLogProvider.get(),
        (StorageParams) this.paramsProvider.get(),
        (Clock) this.clockProvider.get());
   }
}
