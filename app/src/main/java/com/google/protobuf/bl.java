package com.google.protobuf;

/**
 * Implemented by both bj and bk, and declares nothing beyond MessageOrBuilder.
 */
public interface bl extends MessageOrBuilder {
}
