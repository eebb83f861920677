package com.google.android.apps.gsa.search.shared.nativesrpui;

import java.util.Map;

/**
 * An EmbeddableCard can be registered with a Listener
 */
public interface EmbeddableCard$Listener {
  /**
   * Notify the listener of an event that occurred and its associated data.
   */
  void notify(String eventName, Map<String, String> data);
}
