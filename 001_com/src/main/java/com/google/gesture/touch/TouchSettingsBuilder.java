package com.google.gesture.touch;

import com.google.config.fb;

/**
 * Builder for {@link TouchSettings}.
 */
public final class TouchSettingsBuilder extends
    fb
      implements TouchSettingsOrBuilder {
  /**
   * Starts from the shared TouchSettings default instance.
   */
  TouchSettingsBuilder() {
    super(TouchSettings.DEFAULT_INSTANCE);
  }
}
