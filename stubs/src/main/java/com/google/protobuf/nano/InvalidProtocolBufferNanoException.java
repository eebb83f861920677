// Stand-in for protobuf nano's InvalidProtocolBufferNanoException: thrown when bytes are not a valid message.
package com.google.protobuf.nano;

import java.io.IOException;

public class InvalidProtocolBufferNanoException extends IOException {
    public InvalidProtocolBufferNanoException(String description) {
        super(description);
    }

    static InvalidProtocolBufferNanoException truncatedMessage() {
        // This text is shorter than the library's, which also says the input may be truncated or a
        // nested message misreported its length.
        return new InvalidProtocolBufferNanoException("While parsing a protocol message, the input ended unexpectedly.");
    }

    static InvalidProtocolBufferNanoException malformedVarint() {
        return new InvalidProtocolBufferNanoException("CodedInputStream encountered a malformed varint.");
    }

    static InvalidProtocolBufferNanoException negativeSize() {
        return new InvalidProtocolBufferNanoException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
    }

    static InvalidProtocolBufferNanoException invalidTag() {
        return new InvalidProtocolBufferNanoException("Protocol message contained an invalid tag (zero).");
    }

    static InvalidProtocolBufferNanoException invalidWireType() {
        return new InvalidProtocolBufferNanoException("Protocol message tag had invalid wire type.");
    }

    static InvalidProtocolBufferNanoException recursionLimitExceeded() {
        return new InvalidProtocolBufferNanoException("Protocol message had too many levels of nesting.");
    }
}
