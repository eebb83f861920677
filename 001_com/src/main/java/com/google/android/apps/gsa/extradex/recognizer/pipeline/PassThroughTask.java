package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dependency.async.FutureSupplier;
import dependency.async.monitoring.TaskContext;
import dependency.async.monitoring.Tracing;
import dependency.async.support.AbstractTask;
import provision.api.Provider;

import java.util.concurrent.Executor;

/**
 * Task whose future is whatever future its source delivers. PassThroughCallback returns that value
 * as is.
 */
public final class PassThroughTask extends AbstractTask {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final FutureSupplier source;

   public PassThroughTask(Provider executorProvider, Provider runnerProvider, FutureSupplier source) {
      super(runnerProvider, Tracing.tokenFor(PassThroughTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.source = source;
   }

   @Override
   protected final ListenableFuture createFuture(TaskContext context) {
      return Futures.b(this.source.get(), new PassThroughCallback(this, context), (Executor)this.executorProvider.get());
   }
}
