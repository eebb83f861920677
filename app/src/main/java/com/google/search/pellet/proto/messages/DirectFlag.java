/*
 * Wraps one boolean as a nano protobuf message. writeTo emits field 1 only when it is true, so
 * false and absent both give the same bytes. mergeFrom reads tag 8, field 1 as a varint, and keeps
 * any other tag as an unknown field that is written back.
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Whether the results page is to be shown directly. */
public final class DirectFlag extends ExtendableMessageNano<DirectFlag> {
    private static volatile DirectFlag[] _emptyArray;

    /**
     * Double-checked lazy creation of one shared zero-length array.
     */
    public static DirectFlag[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DirectFlag[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean value;

    public DirectFlag() {
        clear();
    }

    /**
     * Resetting the value to false means the message serializes to nothing but the unknown fields
     * added later.
     */
    public DirectFlag clear() {
        value = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (value) {
            output.writeBool(1, value);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Matches the condition in writeTo, so the computed size equals the bytes written.
        if (value) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, value);
        }
        return size;
    }

    @Override
    public DirectFlag mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.value = input.readBool();
                    break;
                }
                default:
                    // A false return, as for an end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
