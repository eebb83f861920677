/*
 * Holds a message with a single boolean, field 1, and converts it to and from the protocol buffer
 * wire format. The field is written only when true, so false and absent read back alike.
 */
package com.google.speech.recognition.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Extra information that a recognizer config carries: whether the extra recognizer features are enabled for the request. */
public final class RecognizerExtraInfo extends ExtendableMessageNano<RecognizerExtraInfo> {
    /**
     * emptyArray creates this shared zero-length array once. It reads the volatile field, then
     * checks again under the library's lazy-init lock, so concurrent callers all get the same
     * instance.
     */
    private static volatile RecognizerExtraInfo[] _emptyArray;

    public static RecognizerExtraInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecognizerExtraInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean enabled;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public RecognizerExtraInfo() {
        clear();
    }

    /**
     * Resets the flag, the bits and the unknown data; cachedSize -1 forces the size to be computed
     * again.
     */
    public RecognizerExtraInfo clear() {
        enabled = false;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (enabled) {
            output.writeBool(1, enabled);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        }
        return size;
    }

    @Override
    public RecognizerExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; reading it leaves bitField0 unchanged.
                case 8:
                    enabled = input.readBool();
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
     * Parses a whole byte array into a fresh instance.
     */
    public static RecognizerExtraInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecognizerExtraInfo(), data);
    }
}
