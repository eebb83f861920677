/*
 * Carries three int32 fields numbered 1 to 3 on the wire. The two setters record presence in
 * bitField0, so a zero that was set is still written. frameCount has no setter or bit and goes out
 * only when nonzero. writeTo and computeSerializedSize apply the same tests in the same order, so
 * the computed size matches the bytes written. mergeFrom fills the fields but leaves bitField0 as
 * it was.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The format of one audio stream of a speech request: its sample rate, the encoding/source it comes from, and its frame count (for a preamble). */
public final class S3AudioInfo extends ExtendableMessageNano<S3AudioInfo> {
    /**
     * A shared zero-length array, made once on first use.
     */
    private static volatile S3AudioInfo[] _emptyArray;

    public static S3AudioInfo[] emptyArray() {
        // Double-checked lazy init: the volatile read avoids the lock once the array exists, and
        // the second check under the library's lock keeps two threads from each making one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new S3AudioInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public int sampleRate;
    public int sourceType;
    public int frameCount;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public S3AudioInfo setSampleRate(int value) {
        sampleRate = value;
        // Marks field 1 as set, so writeTo emits it even when the value is 0.
        bitField0 |= 1;
        return this;
    }

    public S3AudioInfo setSourceType(int value) {
        sourceType = value;
        bitField0 |= 2;
        return this;
    }

    public S3AudioInfo() {
        clear();
    }

    public S3AudioInfo clear() {
        sampleRate = 0;
        sourceType = 0;
        frameCount = 0;
        bitField0 = 0;
        unknownFieldData = null;
        // A cachedSize of -1 marks any earlier computed size as stale after a reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: after setSampleRate(0) the bit is 1 and field 1 is written with value 0. A
        // fresh object, with neither bit nor value, writes nothing for it.
        if ((bitField0 & 1) != 0 || sampleRate != 0) {
            output.writeInt32(1, sampleRate);
        }
        if ((bitField0 & 2) != 0 || sourceType != 0) {
            output.writeInt32(2, sourceType);
        }
        if (frameCount != 0) {
            output.writeInt32(3, frameCount);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0 || sampleRate != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, sampleRate);
        }
        if ((bitField0 & 2) != 0 || sourceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, sourceType);
        }
        if (frameCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, frameCount);
        }
        return size;
    }

    @Override
    public S3AudioInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0), and 16 and 24 are
                // fields 2 and 3 the same way. A parsed value does not set its bit, so a parsed 0
                // is left out when written back.
                case 8:
                    sampleRate = input.readInt32();
                    break;
                case 16:
                    sourceType = input.readInt32();
                    break;
                case 24:
                    frameCount = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Returns a new object filled from data. Malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static S3AudioInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new S3AudioInfo(), data);
    }
}
