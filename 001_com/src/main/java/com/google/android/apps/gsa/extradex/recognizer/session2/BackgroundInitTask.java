package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.common.collect.av;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import di.core.Provider;
import inject.producers.internal.AbstractTask;
import inject.producers.monitoring.TaskContext;
import inject.producers.monitoring.TaskToken;

import java.util.concurrent.Executor;

/** 
 * Task that completes on the executor with the {@link ImmediateVoid#DONE} marker.
 */
public final class BackgroundInitTask extends AbstractTask {
  private final Provider<Executor> executorProvider;
  private final Provider<Executor> backgroundExecutor;
  
  public BackgroundInitTask(Provider<Executor> executorProvider, Provider<Executor> backgroundExecutor) {
    // The base task gets backgroundExecutor, while the continuation in runAsync runs on
    // executorProvider's executor, so the two can differ.
    super(backgroundExecutor, TaskToken.create(BackgroundInitTask.class));
    this.executorProvider = executorProvider;
    this.backgroundExecutor = backgroundExecutor;
  }

  @Override
  protected final ListenableFuture runAsync(final TaskContext taskContext) {
    return Futures.b(
      Futures.bW(null), new AsyncFunction() { 
          @Override
      public ListenableFuture apply(Object input) {
    	// Enter and exit bracket only the body of apply; exit runs in finally even if building the
    	// result throws.
    	taskContext.enter();
    	try {
        return Futures.bW(av.bP(ImmediateVoid.DONE));
        } finally {
        	taskContext.exit();
        }
      }
    }, 
    executorProvider.get());
  }
}
