package com.google.android.apps.gsa.executor.impl.request;

/** Loads a request session by its name. */
public interface SessionLoader {
  Session loadSession(String name);
}
