/*
 * Carries no fields of its own. Writing and sizing cover only what the superclass holds, and
 * parsing passes every nonzero tag to storeUnknownField, so the bytes of a card's extra
 * information survive a read and a later write without being interpreted.
 */
package com.google.cardinfo.extras.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The extra information of a card, handed on to the result as it came. */
public final class ExtraInfo extends ExtendableMessageNano<ExtraInfo> {
    private static volatile ExtraInfo[] _emptyArray;

    /**
     * Double-checked lazy init: the volatile field and the shared InternalNano lock mean the
     * zero-length array is built once, and every later call returns that same instance.
     */
    public static ExtraInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ExtraInfo[0];
                }
            }
        }
        return _emptyArray;
    }


    public ExtraInfo() {
        clear();
    }

    public ExtraInfo clear() {
        unknownFieldData = null;
        // A cachedSize of -1 marks the serialized size as not yet computed, so it is worked out
        // afresh when next needed.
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
    public ExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until readTag yields 0 at the end of input; a false result from
        // storeUnknownField also ends the parse early.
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
