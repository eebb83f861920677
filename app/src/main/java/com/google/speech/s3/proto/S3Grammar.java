/*
 * Holds one string field, number 1. It is written only when non-empty, so an empty id and an
 * absent one give the same bytes. bitField0 is reset by clear() but not read or set by any method
 * here. mergeFrom keeps any other fields as unknown data, and writeTo writes them back after the
 * id.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A grammar that the speech server recognizes against, by id. */
public final class S3Grammar extends ExtendableMessageNano<S3Grammar> {
    private static volatile S3Grammar[] _emptyArray;

    /**
     * S3GrammarSet.clear() uses this shared empty array as its starting grammar list, so every
     * cleared set points at the same instance.
     */
    public static S3Grammar[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new S3Grammar[0];
                }
            }
        }
        return _emptyArray;
    }

    public String grammarId;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public S3Grammar() {
        clear();
    }

    public S3Grammar clear() {
        grammarId = "";
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Uses the same test as computeSerializedSize, so the reported size matches the bytes
        // written.
        if (!grammarId.equals("")) {
            output.writeString(1, grammarId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!grammarId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, grammarId);
        }
        return size;
    }

    @Override
    public S3Grammar mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited (1 << 3 | 2). A later entry replaces an
                // earlier one.
                case 10:
                    grammarId = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static S3Grammar parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new S3Grammar(), data);
    }
}
