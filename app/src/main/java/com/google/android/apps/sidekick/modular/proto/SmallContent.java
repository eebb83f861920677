/*
 * Holds no declared fields of its own: the message carries only the unknown fields and extensions
 * kept by its ExtendableMessageNano base. mergeFrom hands every tag to storeUnknownField, and
 * writeTo and computeSerializedSize only defer to the base, so the stored fields are written back
 * out as they were kept.
 */
package com.google.android.apps.sidekick.modular.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Marks a module whose content is small; only its presence changes the layout.
 */
public final class SmallContent extends ExtendableMessageNano<SmallContent> {
    private static volatile SmallContent[] emptyArrayCache;


    public SmallContent() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array under the library-wide lock; the volatile field
     * and the second null check let later callers skip the lock.
     */
    public static SmallContent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SmallContent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final SmallContent clear() {

        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it
        // instead of using a stale value.
        this.cachedSize = -1;
        return this;
    }


    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();

        return size;
    }

    @Override
    public final SmallContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input has no more bytes, which ends the message.
                case 0:
                    return this;

                default:
                    // Every tag is kept as an unknown field; storeUnknownField returns false on an
                    // end-group tag, which also ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SmallContent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SmallContent(), data);
    }
}
