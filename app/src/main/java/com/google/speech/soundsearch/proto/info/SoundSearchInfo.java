/*
 * Holds two nested messages and a boolean. The nested messages count as present when non-null, and
 * the boolean only when true. mergeFrom creates each nested message the first time its field
 * appears and merges later occurrences into it. clear() resets every field to null or false, and
 * writeTo emits fields 1, 2 and 3 in that order, followed by unknown fields.
 */
package com.google.speech.soundsearch.proto.info;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What a sound search request tells the server: the client, the request options and whether it was started by the hotword. */
public final class SoundSearchInfo extends ExtendableMessageNano<SoundSearchInfo> {
    /**
     * Shared zero-length array, built at most once under the library's lock.
     */
    private static volatile SoundSearchInfo[] _emptyArray;

    public static SoundSearchInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SoundSearchInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Null means absent; mergeFrom builds these only when their field appears in the input.
     */
    public com.google.audio.ears.proto.client.EarsClientInfo clientInfo;
    public com.google.audio.ears.proto.client.EarsRequestOptions requestOptions;
    public boolean hotwordEnabled;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0_;

    public SoundSearchInfo() {
        clear();
    }

    public SoundSearchInfo clear() {
        clientInfo = null;
        requestOptions = null;
        hotwordEnabled = false;
        bitField0_ = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A nested message is written as its tag, a length prefix, then its own bytes.
        if (clientInfo != null) {
            output.writeMessage(1, clientInfo);
        }
        if (requestOptions != null) {
            output.writeMessage(2, requestOptions);
        }
        if (hotwordEnabled) {
            output.writeBool(3, hotwordEnabled);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clientInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, clientInfo);
        }
        if (requestOptions != null) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size, so nested sizes are computed here as well.
            size += CodedOutputByteBufferNano.computeMessageSize(2, requestOptions);
        }
        if (hotwordEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, hotwordEnabled);
        }
        return size;
    }

    @Override
    public SoundSearchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2 length-delimited; 24 is field 3 varint.
                case 10: {
                    // An existing instance is kept, so repeated occurrences merge into it rather
                    // than replace it.
                    if (clientInfo == null) {
                        clientInfo = new com.google.audio.ears.proto.client.EarsClientInfo();
                    }
                    input.readMessage(clientInfo);
                    break;
                }
                case 18: {
                    if (requestOptions == null) {
                        requestOptions = new com.google.audio.ears.proto.client.EarsRequestOptions();
                    }
                    input.readMessage(requestOptions);
                    break;
                }
                case 24:
                    hotwordEnabled = input.readBool();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SoundSearchInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SoundSearchInfo(), data);
    }
}
