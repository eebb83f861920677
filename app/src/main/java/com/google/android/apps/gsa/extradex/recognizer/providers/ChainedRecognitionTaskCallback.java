/*
 * Async step for ChainedRecognitionTask: takes the completed client, casts it to ObservableUiTask
 * and returns it unchanged as an already completed future, bracketing the work with the producer
 * monitor's start and finish calls.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.monitoring.ProducerMonitor;

class ChainedRecognitionTaskCallback
  implements AsyncFunction
{
  final ChainedRecognitionTask task;
  final ProducerMonitor taskContext;

  ChainedRecognitionTaskCallback(ChainedRecognitionTask task, ProducerMonitor context)
  {
    this.task = task;
    this.taskContext = context;
  }

  @Override
  public final ListenableFuture apply(Object input)
  {
    // An input that is not an ObservableUiTask throws ClassCastException here, and transformAsync
    // turns that into a failed result future.
    return apply((ObservableUiTask)input);
  }

  public final ListenableFuture apply(ObservableUiTask uiTask)
  {
    // methodStarting and methodFinished are paired. methodFinished sits in finally, so it runs even when the body throws.
    this.taskContext.methodStarting();
    try
    {
      return Futures.immediateFuture(uiTask);
    }
    finally
    {
      this.taskContext.methodFinished();
    }
  }
}
