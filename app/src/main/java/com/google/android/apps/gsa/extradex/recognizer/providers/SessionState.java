/*
 * Owns the MonitorCache that SessionFactory consults; a new SessionState starts with a fresh
 * cache.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import dagger.producers.monitoring.internal.MonitorCache;

public final class SessionState
{
  final MonitorCache factoryMemo;

  public SessionState()
  {
    this.factoryMemo = new MonitorCache();
  }
}
