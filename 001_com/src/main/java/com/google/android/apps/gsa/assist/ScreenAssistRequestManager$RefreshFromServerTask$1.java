package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.location.RunningLock;

/**
 * Releases the running lock once the location future completes, on success, failure or
 * cancellation alike.
 */
class ScreenAssistRequestManager$RefreshFromServerTask$1
  implements Runnable
{
  final ScreenAssistRequestManager$RefreshFromServerTask task;
  final RunningLock runningLock;

  ScreenAssistRequestManager$RefreshFromServerTask$1(ScreenAssistRequestManager$RefreshFromServerTask task, RunningLock runningLock)
  {
    this.task = task;
    this.runningLock = runningLock;
  }

  @Override
  public void run()
  {
    this.runningLock.release();
  }
}
