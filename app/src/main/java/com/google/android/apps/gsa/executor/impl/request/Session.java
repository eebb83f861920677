package com.google.android.apps.gsa.executor.impl.request;

/** A request session, as a SessionLoader loads it by name. */
public interface Session {
  /** The name that the session was loaded under. */
  String getName();
}
