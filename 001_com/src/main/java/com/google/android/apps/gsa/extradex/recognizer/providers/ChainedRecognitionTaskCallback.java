package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import com.google.common.util.concurrent.u;

/**
 * Runs on the task executor once the client producer's future has completed.
 */
class ChainedRecognitionTaskCallback
  implements u
{
  final ChainedRecognitionTask task;
  final a.b.b.a_2 taskContext;

  ChainedRecognitionTaskCallback(ChainedRecognitionTask task, a.b.b.a_2 context)
  {
    this.task = task;
    this.taskContext = context;
  }

  @Override
  public final ListenableFuture ap(Object input)
  {
    return apply((ObservableUiTask)input);
  }

  public final ListenableFuture apply(ObservableUiTask uiTask)
  {
    // aqC and aqD are paired. aqD sits in finally, so it runs even when the body throws.
    this.taskContext.aqC();
    try
    {
      return ak.bW(uiTask);
    }
    finally
    {
      this.taskContext.aqD();
    }
  }
}
