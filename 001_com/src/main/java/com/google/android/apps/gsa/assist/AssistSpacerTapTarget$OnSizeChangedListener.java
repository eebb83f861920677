package com.google.android.apps.gsa.assist;

/**
 * Notified when the height of the view changes.
 */
public interface AssistSpacerTapTarget$OnSizeChangedListener {
  /**
   * The height is in pixels and may repeat the previous value.
   */
  void onHeightChanged(int height);
}
