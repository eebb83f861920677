/*
 * Models an extra action with no declared fields. mergeFrom stores every field it meets as unknown
 * data, writeTo and computeSerializedSize pass that data through the superclass, and parseFrom
 * reads a whole byte array into a new instance. What a caller parses is therefore written back out
 * as it was stored.
 */
package com.google.sidekick.data.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** An extra action that a card offers beside its main ones; the host performs it for the card's entry. */
public final class ExtraAction extends ExtendableMessageNano<ExtraAction> {
    private static volatile ExtraAction[] emptyArrayCache;

    public ExtraAction() {
        clear();
    }

    /**
     * Shares one zero-length array among callers. The volatile field and the second null check
     * under the lock create it once.
     */
    public static ExtraAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ExtraAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Drops any stored fields and marks the cached size stale with -1, which leaves an empty
     * message that writes zero bytes.
     */
    public ExtraAction clear() {
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public ExtraAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 0 means the input is exhausted. Every other tag goes to storeUnknownField.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // A false result, for an end-group tag, ends the message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes cannot be parsed as a message.
     */
    public static ExtraAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExtraAction(), data);
    }
}
