package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dependency.async.FutureSupplier;
import dependency.async.monitoring.TaskContext;
import dependency.async.monitoring.Tracing;
import dependency.async.support.AbstractTask;
import dependency.async.support.ResultFutures;
import provision.api.Provider;

import java.util.concurrent.Executor;

/**
 * Waits on both the recognizer source and the stop source before running StopCaptureCallback.
 */
public final class StopCaptureTask extends AbstractTask {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final FutureSupplier recognizerSource;
   private final FutureSupplier stopSource;

   public StopCaptureTask(Provider executorProvider, Provider runnerProvider, FutureSupplier recognizerSource, FutureSupplier stopSource) {
      super(runnerProvider, Tracing.tokenFor(StopCaptureTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.recognizerSource = recognizerSource;
      this.stopSource = stopSource;
   }

   @Override
   protected final ListenableFuture createFuture(TaskContext context) {
      // The recognizer future is wrapped with toResultFuture. The callback reads that wrapped
      // result at index 0 and the stop source's value at index 1, so the argument order must stay.
      return Futures.b(Futures.a(ResultFutures.toResultFuture(this.recognizerSource.get()), this.stopSource.get()), new StopCaptureCallback(this, context), (Executor)this.executorProvider.get());
   }
}
