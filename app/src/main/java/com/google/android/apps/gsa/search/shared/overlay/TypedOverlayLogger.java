/*
 * Idle task for typed mode that logs event 558 at most once per reset while idle is not
 * suppressed; reset also clears wasInteracted.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

/**
 * Logger for when in typed mode.
 */
public class TypedOverlayLogger extends IdleOverlayTask {

  public boolean wasInteracted;

  public TypedOverlayLogger(TaskRunnerUi taskRunnerUi, long loggingCode) {
    super(taskRunnerUi, loggingCode);
  }

  @Override
  public final void reset() {
    super.reset();
    wasInteracted = false;
  }

  @Override
  public final void onIdle() {
    if ((!idleSuppressed) && (!loggedIdle)) {
      logEvent(558);
      loggedIdle = true;
    }
  }
}
