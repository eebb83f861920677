/*
 * Background task that clears the manager's persisted trace log while holding the manager's
 * monitor. LoadEventsTask and WriteEventsTask take the same lock, so this task cannot interleave
 * with them.
 */
package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

public class AssistClientTraceDeleteTask
    extends NamedRunnable {

  final AssistClientTraceEventManager manager;

  public AssistClientTraceDeleteTask(AssistClientTraceEventManager assistClientTraceEventManager,
      String name, int priority, int feature) {
    super(name, priority, feature);
    this.manager = assistClientTraceEventManager;
  }

  @Override
  public void run() {
    synchronized (manager) {
      manager.traceLog.clear();
    }
  }
}
