// Stand-in for protobuf's MessageOrBuilder: what a message and its builder both answer.
package com.google.protobuf;

public interface MessageOrBuilder {
    Message getDefaultInstanceForType();

    UnknownFieldSet getUnknownFields();

    boolean isInitialized();
}
