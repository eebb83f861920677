package com.google.protobuf;

/**
 * Adds nothing to MessageOrBuilder; bq implements it.
 */
public interface bv extends MessageOrBuilder {
}
