/*
 * Wraps one integer error code as a protocol buffer message and answers whether the server
 * reported an error. The code is field 1, a varint written only when non-zero. A success status
 * therefore serializes to zero bytes, and a parsed status with no field 1 reads as success.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Whether the server could answer a request; an error code of 0 means it could. */
public final class ResponseStatus extends ExtendableMessageNano<ResponseStatus> {
    private static volatile ResponseStatus[] emptyArrayCache;
    public int errorCode;

    /** Whether the server reported an error. */
    public boolean hasError() {
        // Any non-zero value counts, negative ones included; a reply whose field 1 was absent
        // reports no error.
        return errorCode != 0;
    }

    public ResponseStatus() {
        clear();
    }

    public static ResponseStatus[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ResponseStatus[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ResponseStatus clear() {
        errorCode = 0;
        unknownFieldData = null;
        // -1 forces the size to be recomputed on the next request.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (errorCode != 0) {
            // An int32 code such as 3 takes 2 bytes, the tag 8 and the value. A negative code is
            // sign-extended to a 10-byte varint, 11 bytes with the tag.
            output.writeInt32(1, errorCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (errorCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, errorCode);
        }
        return size;
    }

    @Override
    public ResponseStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
                    errorCode = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ResponseStatus parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResponseStatus(), data);
    }
}
