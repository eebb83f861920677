/*
 * A message with no declared fields: its presence inside a response is itself the signal. Writing
 * and sizing defer wholly to the superclass, and parsing keeps any tag it reads as unknown data,
 * so content added on the wire still passes through unchanged.
 */
package com.google.cards.api.proto.nano.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Marks a cards response whose cards changed in a major way since the last one. */
public final class MajorChange extends ExtendableMessageNano<MajorChange> {
    private static volatile MajorChange[] _emptyArray;

    /**
     * Lazily creates a single zero-length array under InternalNano.LAZY_INIT_LOCK and hands out
     * that instance each time.
     */
    public static MajorChange[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MajorChange[0];
                }
            }
        }
        return _emptyArray;
    }


    public MajorChange() {
        clear();
    }

    /**
     * Only unknown data and the cached size exist to reset; -1 forces the size to be recomputed.
     */
    public MajorChange clear() {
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
    public MajorChange mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Loops until readTag returns 0 or storeUnknownField refuses a tag.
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
