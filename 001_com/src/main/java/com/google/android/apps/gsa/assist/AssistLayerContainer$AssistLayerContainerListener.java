package com.google.android.apps.gsa.assist;

/**
 * Listener notified of touch events intercepted by the assist layer container.
 */
public interface AssistLayerContainer$AssistLayerContainerListener {

  /**
   * Touch down event.
   */
  void onTouchDown();
}
