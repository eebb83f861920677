/*
 * Holds two booleans whose presence is decided by value: a field is written only when true, so
 * false and absent look the same on the wire. The constructor calls clear(), and clear() can also
 * reset a reused instance before mergeFrom is called again. parseFrom builds a fresh instance and
 * merges the given bytes into it.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Options of a speech request: whether the request is enabled for streaming results, and its extended (compressed audio) mode. */
public final class S3RequestOptions extends ExtendableMessageNano<S3RequestOptions> {
    /**
     * Shared zero-length array, built at most once under the library's lock; volatile so that the
     * double-checked read sees a fully built array.
     */
    private static volatile S3RequestOptions[] _emptyArray;

    public static S3RequestOptions[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new S3RequestOptions[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean enabled;
    public boolean extendedEnabled;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public S3RequestOptions() {
        clear();
    }

    public S3RequestOptions clear() {
        enabled = false;
        extendedEnabled = false;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only true values are written, so an instance with both flags false serializes to no
        // bytes beyond its unknown fields.
        if (enabled) {
            output.writeBool(1, enabled);
        }
        if (extendedEnabled) {
            output.writeBool(2, extendedEnabled);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These tests must match writeTo exactly, because the computed size is used to lay out the
        // bytes that writeTo produces.
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        }
        if (extendedEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, extendedEnabled);
        }
        return size;
    }

    @Override
    public S3RequestOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 varint and 16 is field 2 varint; when a field repeats in the input,
                // the last value wins.
                case 8:
                    enabled = input.readBool();
                    break;
                case 16:
                    extendedEnabled = input.readBool();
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
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static S3RequestOptions parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new S3RequestOptions(), data);
    }
}
