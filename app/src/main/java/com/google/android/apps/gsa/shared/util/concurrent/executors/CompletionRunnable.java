package com.google.android.apps.gsa.shared.util.concurrent.executors;

/**
 * A {@link Runnable} that delegates to another {@link Runnable} and notifies
 * its completion tracker when finished.
 */
class CompletionRunnable implements Runnable {

  final CompletionTracker owner;
  private final Runnable task;

  public CompletionRunnable(CompletionTracker owner, Runnable task) {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void run() {
    // The finally block notifies the owner even when the task throws; the exception still
    // propagates.
    try {
      task.run();
    } finally {
      owner.onTaskFinished();
    }
  }
}
