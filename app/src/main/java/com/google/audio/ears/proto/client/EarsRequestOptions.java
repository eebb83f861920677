/*
 * Serializes and parses the primary and secondary recognition modes of a sound search request as
 * an extendable nano protocol buffer message with two int32 fields. A mode of 0 is the default,
 * which writeTo and computeSerializedSize leave out, so a message with neither mode set encodes
 * only its stored unknown fields. mergeFrom overwrites each mode with the last value read.
 */
package com.google.audio.ears.proto.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The options of a sound search request: its primary and secondary recognition modes. */
public final class EarsRequestOptions extends ExtendableMessageNano<EarsRequestOptions> {
    private static volatile EarsRequestOptions[] _emptyArray;

    /**
     * Double-checked lazy creation under the library's shared lock; every caller gets the same
     * zero-length array.
     */
    public static EarsRequestOptions[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EarsRequestOptions[0];
                }
            }
        }
        return _emptyArray;
    }

    public int primaryMode;
    public int secondaryMode;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0_;

    public EarsRequestOptions() {
        clear();
    }

    /**
     * Restores the defaults so the instance can be reused. Clearing unknownFieldData drops stored
     * extensions, and a cachedSize of -1 forces a recount.
     */
    public EarsRequestOptions clear() {
        primaryMode = 0;
        secondaryMode = 0;
        bitField0_ = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A negative mode is still written: writeInt32 sign-extends it to a ten-byte varint, and
        // computeInt32Size counts the same ten bytes.
        if (primaryMode != 0) {
            output.writeInt32(1, primaryMode);
        }
        if (secondaryMode != 0) {
            output.writeInt32(2, secondaryMode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (primaryMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, primaryMode);
        }
        if (secondaryMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, secondaryMode);
        }
        return size;
    }

    @Override
    public EarsRequestOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type, and 16 is field 2.
                case 8:
                    primaryMode = input.readInt32();
                    break;
                case 16:
                    secondaryMode = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EarsRequestOptions parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole array into a fresh message; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new EarsRequestOptions(), data);
    }
}
