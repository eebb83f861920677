package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.logging.proto.ClientTraceEventLog;

import java.util.Collections;

/**
 * Loads the persisted events into collectedEvents, then clears the log so they are not loaded
 * twice.
 */
class AssistClientTraceEventManager$3 extends NamedRunnable {

  final AssistClientTraceEventManager manager;

  AssistClientTraceEventManager$3(AssistClientTraceEventManager assistClientTraceEventManager,
      String name, int priority, int feature) {
    super(name, priority, feature);
    manager = assistClientTraceEventManager;
  }

  @Override
  public void run() {
    // Lock order is manager, then collectedEvents.
    synchronized (manager) {
      ClientTraceEventLog result = (ClientTraceEventLog) manager.traceLog.read();
      // A null read restores nothing, but the log is still cleared.
      if (result != null) {
        synchronized (manager.collectedEvents) {
          Collections.addAll(manager.collectedEvents, result.events);
        }
      }
      manager.traceLog.clear();
    }
  }
}
