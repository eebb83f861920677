package com.google.config.proto;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/** Writes messages to bytes and reads them back, in the protocol buffer wire format. */
public final class ProtoMessages {
    private ProtoMessages() {
    }

    public static byte[] toByteArray(MessageNano message) {
        return MessageNano.toByteArray(message);
    }

    /** Merges the bytes into message and returns it; bytes that do not parse throw. */
    public static <T extends MessageNano> T parseFrom(T message, byte[] bytes) throws ProtoParseException {
        try {
            return MessageNano.mergeFrom(message, bytes);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new ProtoParseException("Cannot parse " + message.getClass().getSimpleName(), e);
        }
    }
}
