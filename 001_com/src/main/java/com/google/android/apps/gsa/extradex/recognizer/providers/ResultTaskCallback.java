package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.u;

class ResultTaskCallback
  implements u
{
  final ResultTask task;
  final a.b.b.a_2 taskContext;

  ResultTaskCallback(ResultTask task, a.b.b.a_2 context)
  {
    this.task = task;
    this.taskContext = context;
  }

  @Override
  public final ListenableFuture ap(Object input)
  {
    return apply((ResultHolder)input);
  }

  /**
   * aqD runs as soon as the return value is read, before holder.resultFuture completes. Nothing
   * waits on that future here.
   */
  public final ListenableFuture apply(ResultHolder holder)
  {
    this.taskContext.aqC();
    try
    {
      return holder.resultFuture;
    }
    finally
    {
      this.taskContext.aqD();
    }
  }
}
