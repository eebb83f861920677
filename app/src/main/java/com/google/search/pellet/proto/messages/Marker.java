/*
 * Declares no fields, so mergeFrom keeps every tag it reads as an unknown field, and writeTo
 * writes them back as they came. It attaches to Pellet as an extension with tag 850, which is
 * field 106 with wire type 2 (106*8+2).
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A marker pellet, which only tells that the stream goes on. */
public final class Marker extends ExtendableMessageNano<Marker> {
    private static volatile Marker[] _emptyArray;

    /**
     * Creates the shared zero-length array at most once, using a second check inside the
     * InternalNano lock.
     */
    public static Marker[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Marker[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The marker (field 106 of Pellet). */
    public static final com.google.protobuf.nano.Extension<Pellet, Marker> MARKER_EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, Marker.class, 850L);


    public Marker() {
        clear();
    }

    /**
     * Since the message holds nothing but unknown fields, clearing them leaves it empty.
     */
    public Marker clear() {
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
        // The size comes only from the unknown fields that writeTo emits.
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public Marker mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
