package com.google.android.apps.gsa.assist;

import com.google.android.apps.logging.proto.ClientTraceEventLog;
import com.google.common.base.Supplier;

/**
 * Creates an empty ClientTraceEventLog for PersistedProto.
 */
final class AssistClientTraceEventManager$1 implements Supplier {
  @Override
  public final Object get() {
    return new ClientTraceEventLog();
  }
}
