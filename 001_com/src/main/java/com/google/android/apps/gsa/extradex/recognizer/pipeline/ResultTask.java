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
 * Waits for taskProvider's future to yield a RecognitionResultSink. ResultCallback then combines
 * sourceProvider's future with that sink's pending result.
 */
public final class ResultTask extends AbstractTask {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   /**
    * Package-visible because ResultCallback reads it. It is queried only when the callback runs,
    * after taskProvider's future completes.
    */
   final FutureSupplier sourceProvider;
   private final FutureSupplier taskProvider;

   public ResultTask(Provider executorProvider, Provider runnerProvider, FutureSupplier sourceProvider, FutureSupplier taskProvider) {
      super(runnerProvider, Tracing.tokenFor(ResultTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.sourceProvider = sourceProvider;
      this.taskProvider = taskProvider;
   }

   @Override
   protected final ListenableFuture createFuture(TaskContext context) {
      return Futures.b(this.taskProvider.get(), new ResultCallback(this, context), (Executor)this.executorProvider.get());
   }
}
