/*
 * Holds a pellet's metadata as an extension message with no declared fields. mergeFrom hands every
 * incoming field to storeUnknownField. writeTo and computeSerializedSize only defer to the
 * superclass, which writes and measures that stored data, so whatever arrived is written back.
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The metadata of a pellet, handed on to the listener as it came. */
public final class Meta extends ExtendableMessageNano<Meta> {
    private static volatile Meta[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array. The volatile field, plus the second null check
     * under the shared lock, keeps two threads from publishing different arrays.
     */
    public static Meta[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Meta[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The metadata (field 105 of Pellet). */
    public static final com.google.protobuf.nano.Extension<Pellet, Meta> META_EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, Meta.class, 842L);


    public Meta() {
        clear();
    }

    /**
     * Drops stored unknown fields and sets cachedSize to -1, so the next size request recomputes
     * rather than reusing a stale total.
     */
    public Meta clear() {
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
    public Meta mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until tag 0, the end of input. storeUnknownField returns false on an
        // end-group tag, which also ends this message.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
