/*
 * Declares no fields of its own, so the whole message passes through the unknown-field store.
 * mergeFrom keeps every tag it reads and writeTo emits them back, which lets the bytes round-trip
 * unchanged.
 */
package com.google.search.mothership.api.proto.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The request that the native results page sends to the search backend for a voice query; built by the native SRP feature from the query and kept as its bytes (all fields travel as unknown fields here). */
public final class MothershipRequest extends ExtendableMessageNano<MothershipRequest> {
    private static volatile MothershipRequest[] _emptyArray;

    /**
     * Double-checked lazy creation of one zero-length array shared by all callers.
     */
    public static MothershipRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new MothershipRequest[0];
                }
            }
        }
        return _emptyArray;
    }


    public MothershipRequest() {
        clear();
    }

    /**
     * Dropping unknownFieldData empties the message entirely, since it holds every field.
     */
    public MothershipRequest clear() {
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
        // The size is just that of the kept unknown fields, which matches what writeTo emits.
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public MothershipRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every nonzero tag lands here; parsing stops early only when
                    // storeUnknownField returns false, as it does for an end-group tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MothershipRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MothershipRequest(), data);
    }
}
