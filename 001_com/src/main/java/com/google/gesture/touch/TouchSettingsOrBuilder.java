package com.google.gesture.touch;

import com.google.config.gk;

/**
 * Implemented by both TouchSettings and TouchSettingsBuilder.
 */
public interface TouchSettingsOrBuilder extends
    gk {
}
