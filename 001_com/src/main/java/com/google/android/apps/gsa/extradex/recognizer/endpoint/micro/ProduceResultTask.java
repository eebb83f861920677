package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dependency.async.FutureSupplier;
import dependency.async.monitoring.TaskContext;
import dependency.async.monitoring.Tracing;
import dependency.async.support.AbstractTask;
import provision.api.Provider;

import java.util.concurrent.Executor;

/**
 * Task that waits for the result source's future and then runs a ProduceResultCallback bound to
 * this task's context. The executor is fetched from its provider on every createFuture call.
 */
public final class ProduceResultTask extends AbstractTask {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final FutureSupplier resultSource;

   public ProduceResultTask(Provider executorProvider, Provider runnerProvider, FutureSupplier resultSource) {
      // The tracing token is keyed on this class literal, so this task is traced apart from the
      // other tasks in this package.
      super(runnerProvider, Tracing.tokenFor(ProduceResultTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.resultSource = resultSource;
   }

   @Override
   protected final ListenableFuture createFuture(TaskContext context) {
      return Futures.b(this.resultSource.get(), new ProduceResultCallback(this, context), (Executor)this.executorProvider.get());
   }
}
