package com.google.android.apps.gsa.search.shared.nativesrpui;

import java.util.Map;

/**
 * A card view made from embeddable card data (EmbeddableCards); the events that it reports reach
 * every listener added to it.
 */
public interface EmbeddableCard {
  void addListener(Listener listener);

  void removeListener(Listener listener);

  /**
   * An EmbeddableCard can be registered with a Listener
   */
  public interface Listener {
    /**
     * Notify the listener of an event that occurred and its associated data.
     */
    void notify(String eventName, Map<String, String> data);
  }
}
