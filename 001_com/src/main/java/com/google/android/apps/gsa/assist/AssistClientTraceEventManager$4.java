package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Background write queued by onHide.
 */
class AssistClientTraceEventManager$4 extends NamedRunnable {

  final AssistClientTraceEventManager manager;

  AssistClientTraceEventManager$4(AssistClientTraceEventManager assistClientTraceEventManager,
      String name, int priority, int feature) {
    super(name, priority, feature);
    manager = assistClientTraceEventManager;
  }

  @Override
  public void run() {
    // The manager lock serializes this write with the clear and read tasks.
    synchronized (manager) {
      manager.traceLog.update(new AssistClientTraceEventManager$FlushEvents(manager));
    }
  }
}
