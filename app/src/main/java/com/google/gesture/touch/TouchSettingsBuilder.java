/*
 * Builds TouchSettings starting from the shared default instance; only package code, such as
 * NEW_BUILDER, constructs it.
 */
package com.google.gesture.touch;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Builder for {@link TouchSettings}.
 */
public final class TouchSettingsBuilder extends
    GeneratedMessageLite.Builder
      implements TouchSettingsOrBuilder {
  TouchSettingsBuilder() {
    super(TouchSettings.DEFAULT_INSTANCE);
  }
}
