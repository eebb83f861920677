package com.google.android.apps.gsa.assist;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.storage.ProtoUpdater;
import com.google.android.apps.logging.proto.ClientTraceEventLog;
import com.google.common.collect.Lists;
import com.google.protos.logs.assist.ClientTraceEvent;

import java.util.List;

/**
 * Moves every pending event into a new log that replaces the stored one.
 */
class AssistClientTraceEventManager$FlushEvents implements ProtoUpdater {

  final AssistClientTraceEventManager manager;

  AssistClientTraceEventManager$FlushEvents(AssistClientTraceEventManager assistClientTraceEventManager) {
    manager = assistClientTraceEventManager;
  }

  @Override
  public final Object apply(Object obj) {
    return buildFlushResult();
  }

  public final ClientTraceEventLog buildFlushResult() {
    List pendingEvents = Lists.newArrayList();
    // Copies and clears under one lock. Events started after this stay pending for a later drain
    // or flush.
    synchronized (manager.pendingEvents) {
      pendingEvents.addAll(manager.pendingEvents.values());
      manager.pendingEvents.clear();
    }
    ClientTraceEventLog result = new ClientTraceEventLog();
    result.events = (ClientTraceEvent[]) HashUtil.appendAll(result.events, pendingEvents);
    return result;
  }
}
