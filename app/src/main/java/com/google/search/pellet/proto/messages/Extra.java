/*
 * Declares no fields, so every field read by mergeFrom goes to the unknown-field store, and
 * writeTo emits those fields back unchanged. It attaches to Pellet as an extension with tag 834,
 * which is field 104 with wire type 2 (104*8+2).
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The extras of a pellet, handed on to the listener as they came. */
public final class Extra extends ExtendableMessageNano<Extra> {
    private static volatile Extra[] _emptyArray;

    /**
     * Double-checked lazy creation of one zero-length array shared by all callers.
     */
    public static Extra[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Extra[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The extras (field 104 of Pellet). */
    public static final com.google.protobuf.nano.Extension<Pellet, Extra> EXTRA_EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, Extra.class, 834L);


    public Extra() {
        clear();
    }

    /**
     * With no declared fields, dropping unknownFieldData empties the message.
     */
    public Extra clear() {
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
        // Only the kept unknown fields count toward the size.
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public Extra mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
