// Stand-in for the protobuf lite runtime's Parser: builds a message from a coded input.
package com.google.protobuf;

import com.google.m.n;

public interface Parser {
    Object parsePartialFrom(n input) throws InvalidProtocolBufferException;

    /** Parses a whole message from data. */
    default Object parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parsePartialFrom(new n(data, 0, data.length));
    }
}
