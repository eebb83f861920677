package com.google.android.apps.gsa.projection;

import android.content.Context;

/** Implemented by services that receive the plugin context before onCreate(). */
public interface ContextAttachable {
  /**
   * ProjectionService calls this with the plugin context before the service's onCreate.
   */
  void attachContext(Context context);
}
