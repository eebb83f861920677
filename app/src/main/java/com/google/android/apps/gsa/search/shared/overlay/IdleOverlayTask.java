/*
 * Runs a subclass's onIdle on the UI task runner once the UI goes idle after a resume, unless
 * idleSuppressed is set. reset cancels any pending run and clears both flags. Subclasses read
 * loggedIdle and idleSuppressed in onIdle so that each event is logged at most once per reset.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

/**
 * Runs {@link #onIdle()} once the UI is idle after a resume; {@link #reset()} cancels the
 * pending task.
 */
public abstract class IdleOverlayTask {
  /**
   * One runnable instance is reused, so cancelUiTask in reset removes the same object that
   * onResume queued.
   */
  public final UiRunnable idleTask = new NamedUiRunnable("uiIdle") {
    @Override
    public void run() {
      onIdle();
    }
  };
  public final TaskRunnerUi taskRunner;
  public final long loggingCode;
  public boolean loggedIdle = false;
  public boolean idleSuppressed = false;

  public IdleOverlayTask(TaskRunnerUi taskRunnerUi, long loggingCode) {
    taskRunner = taskRunnerUi;
    this.loggingCode = loggingCode;
  }

  public final void onResume() {
    if (!idleSuppressed) {
      taskRunner.runUiTaskOnIdle(idleTask);
    }
  }

  public void reset() {
    taskRunner.cancelUiTask(idleTask);
    idleSuppressed = false;
    loggedIdle = false;
  }

  public abstract void onIdle();

  public final void logEvent(int eventCode) {
    EventLogger.log(EventLogger.createEvent(eventCode).setLoggingCode(loggingCode));
  }
}
