/*
 * Wraps one bytes field as a protocol buffer message for the nano runtime. setData stores the
 * bytes and marks bit 1. writeTo and computeSerializedSize emit them as field 1 only when
 * non-empty, and mergeFrom and parseFrom read them back from wire bytes.
 */
package com.google.speech.audio.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Logged audio bytes in the encoding that its metadata gives. */
public final class AudioPayload extends ExtendableMessageNano<AudioPayload> {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile AudioPayload[] _emptyArray;

    public static AudioPayload[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AudioPayload[0];
                }
            }
        }
        return _emptyArray;
    }

    public byte[] data;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public AudioPayload setData(byte[] value) {
        // Keeps the caller's array itself, so later writes to that array change what gets
        // serialized.
        data = value;
        bitField0 |= 1;
        return this;
    }

    public AudioPayload() {
        clear();
    }

    public AudioPayload clear() {
        // Each clear makes a new empty array rather than null, so the length checks below can read
        // data directly.
        data = new byte[0];
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty payload is left out and parses back as the empty array from clear.
        if (data.length != 0) {
            output.writeBytes(1, data);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (data.length != 0) {
            // This is the tag size plus a length-prefixed body. For 300 bytes that is 1 + 2 + 300
            // = 303, because 300 needs a two-byte varint length.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(data);
        }
        return size;
    }

    @Override
    public AudioPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a second field-1 record replaces the
                // earlier bytes rather than joining them.
                case 10:
                    data = input.readBytes();
                    break;
                default:
                    // Unknown fields are stored so that super.writeTo emits them again; a false
                    // return ends the merge.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AudioPayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AudioPayload(), data);
    }
}
