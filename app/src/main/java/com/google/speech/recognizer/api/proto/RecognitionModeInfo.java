/*
 * Carries one int32 mode in field 1 of a nano protobuf message. mergeFrom reads it, writeTo and
 * computeSerializedSize emit it only when nonzero, and unknown tags survive a read followed by a
 * rewrite.
 */
package com.google.speech.recognizer.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The recognition mode of a request (the RecognitionRequest mode). */
public final class RecognitionModeInfo extends ExtendableMessageNano<RecognitionModeInfo> {
    /**
     * One zero-length array per class, built lazily under InternalNano.LAZY_INIT_LOCK with a
     * second null check so concurrent first callers do not each create one.
     */
    private static volatile RecognitionModeInfo[] _emptyArray;

    public static RecognitionModeInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecognitionModeInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public int mode;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public RecognitionModeInfo setMode(int value) {
        mode = value;
        // Records that mode was set, but serialization decides by mode != 0 alone and never writes
        // bitField0.
        bitField0 |= 1;
        return this;
    }

    public RecognitionModeInfo() {
        clear();
    }

    public RecognitionModeInfo clear() {
        mode = 0;
        bitField0 = 0;
        unknownFieldData = null;
        // Resets the cached size to unknown, so a size computed before clear() is not reused.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (mode != 0) {
            output.writeInt32(1, mode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Same test as writeTo, so a mode of 0 adds no bytes.
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, mode);
        }
        return size;
    }

    @Override
    public RecognitionModeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; if field 1 appears twice in the input, the last
                // value read wins.
                case 8:
                    mode = input.readInt32();
                    break;
                default:
                    // Keeps the unknown field's bytes for writeTo, and returns early when
                    // storeUnknownField gives false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecognitionModeInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecognitionModeInfo(), data);
    }
}
