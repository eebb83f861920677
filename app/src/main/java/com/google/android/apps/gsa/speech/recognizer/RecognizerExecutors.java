/*
 * Keeps one process-wide recognizer executor, created lazily under the class lock so that
 * concurrent first callers cannot create two.
 */
package com.google.android.apps.gsa.speech.recognizer;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

import java.util.concurrent.Executor;

public class RecognizerExecutors
{
  private static ListeningExecutorService executor;

  // Creates the shared recognizer executor on first use.
  public static Executor getGrecoExecutor(TaskExecutor taskExecutor)
  {
    synchronized (RecognizerExecutors.class)
    {
      // Only the first caller's TaskExecutor is used; once the executor exists, later arguments
      // are ignored.
      if (executor == null) {
          executor = taskExecutor.createExecutor("GrecoExecutor");
      }
      return executor;
    }
  }
}
