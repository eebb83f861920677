package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.monitoring.ProducerMonitor;

class ResultTaskCallback
  implements AsyncFunction
{
  final ResultTask task;
  final ProducerMonitor taskContext;

  ResultTaskCallback(ResultTask task, ProducerMonitor context)
  {
    this.task = task;
    this.taskContext = context;
  }

  @Override
  public final ListenableFuture apply(Object input)
  {
    return apply((StreamingRecognitionSession)input);
  }

  /**
   * methodFinished runs as soon as the return value is read, before holder.resultFuture completes. Nothing
   * waits on that future here.
   */
  public final ListenableFuture apply(StreamingRecognitionSession holder)
  {
    this.taskContext.methodStarting();
    try
    {
      return holder.resultFuture;
    }
    finally
    {
      this.taskContext.methodFinished();
    }
  }
}
