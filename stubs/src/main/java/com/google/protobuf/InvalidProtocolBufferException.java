// Stand-in for the protobuf lite runtime's InvalidProtocolBufferException: bytes that are not a valid message.
package com.google.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {
    /** The message as far as it was parsed. */
    public MessageLite unfinishedMessage;

    public InvalidProtocolBufferException(String description) {
        super(description);
    }
}
