/*
 * Holds a message with two strings, language as field 1 and modelId as field 2, and converts it to
 * and from the protocol buffer wire format. Each string is written only when it is non-empty, so
 * an empty string and an absent field read back the same.
 */
package com.google.speech.recognizer.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What the server logs the request's audio under: its language and the model it was recognized with. */
public final class AudioLoggingInfo extends ExtendableMessageNano<AudioLoggingInfo> {
    /**
     * Built once by emptyArray under the library's lazy-init lock and shared by every caller.
     */
    private static volatile AudioLoggingInfo[] _emptyArray;

    public static AudioLoggingInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AudioLoggingInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public String language;
    public String modelId;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public AudioLoggingInfo() {
        clear();
    }

    /**
     * Resets both strings to empty, clears the bits and unknown data, and sets cachedSize to -1 so
     * the size is computed again.
     */
    public AudioLoggingInfo clear() {
        language = "";
        modelId = "";
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Whether a string is written depends on equals against the empty string, not on a
        // presence bit; bitField0 plays no part in writing.
        if (!language.equals("")) {
            output.writeString(1, language);
        }
        if (!modelId.equals("")) {
            output.writeString(2, modelId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, language);
        }
        if (!modelId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, modelId);
        }
        return size;
    }

    @Override
    public AudioLoggingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10 and 18 are fields 1 and 2 with wire type 2; a later occurrence replaces the
            // earlier value.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    language = input.readString();
                    break;
                case 18:
                    modelId = input.readString();
                    break;
                default:
                    // Unknown fields are kept for writing back; a false from storeUnknownField
                    // ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance.
     */
    public static AudioLoggingInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioLoggingInfo(), data);
    }
}
