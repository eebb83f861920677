/*
 * Holds a numeric code and a string, and attaches to Pellet as an extension with tag 818, which is
 * field 102 with wire type 2 (102*8+2). Both fields are written only when they are not default, so
 * a code of 0 or an empty string reads back as absent. mergeFrom fills the fields from tags 8 and
 * 18 and keeps any other tag so it can be written back.
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The error part of a pellet: the response code and the error. */
public final class ErrorInfo extends ExtendableMessageNano<ErrorInfo> {
    private static volatile ErrorInfo[] _emptyArray;

    /**
     * Lazily creates a shared zero-length array under the InternalNano lock, with a second check
     * inside the lock.
     */
    public static ErrorInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ErrorInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The error part (field 102 of Pellet). */
    public static final com.google.protobuf.nano.Extension<Pellet, ErrorInfo> ERROR_EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, ErrorInfo.class, 818L);

    /** The response code. */
    public int rcfl;
    /** The error. */
    public String er;

    public ErrorInfo() {
        clear();
    }

    public ErrorInfo clear() {
        rcfl = 0;
        er = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (rcfl != 0) {
            output.writeInt32(1, rcfl);
        }
        // er must not be null when writing, since isEmpty is called on it.
        if (!er.isEmpty()) {
            output.writeString(2, er);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same conditions as writeTo, so the computed size equals the bytes written.
        if (rcfl != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, rcfl);
        }
        if (!er.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, er);
        }
        return size;
    }

    @Override
    public ErrorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.rcfl = input.readInt32();
                    break;
                }
                case 18: {
                    this.er = input.readString();
                    break;
                }
                default:
                    // A false return from storeUnknownField ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
