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
 * Task that waits for the audio source's future and hands its value to ProcessAudioCallback. The
 * executor provider is queried each time a future is created.
 */
public final class ProcessAudioTask extends AbstractTask {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final FutureSupplier audioSource;

   public ProcessAudioTask(Provider executorProvider, Provider runnerProvider, FutureSupplier audioSource) {
      // Tracing is keyed on ProcessAudioTask.class, so copying this constructor into another task
      // must change the class literal.
      super(runnerProvider, Tracing.tokenFor(ProcessAudioTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.audioSource = audioSource;
   }

   @Override
   protected final ListenableFuture createFuture(TaskContext context) {
      return Futures.b(this.audioSource.get(), new ProcessAudioCallback(this, context), (Executor)this.executorProvider.get());
   }
}
