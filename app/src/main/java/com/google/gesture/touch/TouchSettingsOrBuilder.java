/*
 * Common type for TouchSettings and its builder; it adds no methods.
 */
package com.google.gesture.touch;

import com.google.protobuf.MessageLiteOrBuilder;

public interface TouchSettingsOrBuilder extends
    MessageLiteOrBuilder {
}
