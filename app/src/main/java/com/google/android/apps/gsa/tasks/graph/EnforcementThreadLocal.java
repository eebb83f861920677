package com.google.android.apps.gsa.tasks.graph;

/**
 * Thread-local flag whose initial value is true.
 */
final class EnforcementThreadLocal extends ThreadLocal {
  @Override
  protected final Object initialValue() {
    // A thread that never calls set reads true rather than null.
    return true;
  }

}
