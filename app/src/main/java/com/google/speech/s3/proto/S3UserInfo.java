/*
 * Holds three strings, a boolean and a 64-bit timestamp, with presence decided by value: empty
 * strings, false and 0 are skipped on write and cannot be told apart from unset. clear() sets
 * every field to those defaults, so a cleared instance writes only its unknown fields. mergeFrom
 * overwrites each field it meets and leaves the others as they were. parseFrom combines
 * construction and merge in a single call.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The user of a speech request: the account and its auth token, the user's language and whether the info may be logged. */
public final class S3UserInfo extends ExtendableMessageNano<S3UserInfo> {
    /**
     * Shared zero-length array, built at most once under the library's lock.
     */
    private static volatile S3UserInfo[] _emptyArray;

    public static S3UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new S3UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * These strings must stay non-null: writeTo and computeSerializedSize call equals on them, so
     * a null here throws NullPointerException.
     */
    public String userId;
    public String authToken;
    public String language;
    public boolean loggingAllowed;
    public long timestampMs;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public S3UserInfo() {
        clear();
    }

    public S3UserInfo clear() {
        userId = "";
        authToken = "";
        language = "";
        loggingAllowed = false;
        timestampMs = 0L;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string adds no bytes, so a reader sees the same empty default.
        if (!userId.equals("")) {
            output.writeString(1, userId);
        }
        if (!authToken.equals("")) {
            output.writeString(2, authToken);
        }
        if (!language.equals("")) {
            output.writeString(3, language);
        }
        if (loggingAllowed) {
            output.writeBool(4, loggingAllowed);
        }
        // 0 is not written; a negative timestamp is written as a ten-byte varint.
        if (timestampMs != 0) {
            output.writeInt64(5, timestampMs);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions mirror writeTo one for one, so the computed size matches the bytes
        // actually written.
        if (!userId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, userId);
        }
        if (!authToken.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, authToken);
        }
        if (!language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, language);
        }
        if (loggingAllowed) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, loggingAllowed);
        }
        if (timestampMs != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, timestampMs);
        }
        return size;
    }

    @Override
    public S3UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10, 18 and 26 are fields 1 to 3 length-delimited (for example 26 = 3<<3|2); 32
                // and 40 are fields 4 and 5 varint.
                case 10:
                    userId = input.readString();
                    break;
                case 18:
                    authToken = input.readString();
                    break;
                case 26:
                    language = input.readString();
                    break;
                case 32:
                    loggingAllowed = input.readBool();
                    break;
                case 40:
                    timestampMs = input.readInt64();
                    break;
                default:
                    // Unknown tags are stored so that writeTo can emit them again after the known
                    // fields.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static S3UserInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new S3UserInfo(), data);
    }
}
