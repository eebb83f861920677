// Stand-in for protobuf's Parser: builds a message from a coded input.
package com.google.protobuf;

public interface Parser {
    Object parsePartialFrom(CodedInputStream input) throws InvalidProtocolBufferException;

    Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException;

    /** Parses a whole message from data. */
    default Object parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parsePartialFrom(new CodedInputStream(data, 0, data.length));
    }
}
