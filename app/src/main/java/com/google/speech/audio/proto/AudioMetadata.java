/*
 * Holds a sample rate and an encoding as two int32 protocol buffer fields, and converts them to
 * and from wire bytes through the nano runtime. Callers fill it with the chained setters, which
 * also set bits in bitField0. writeTo and computeSerializedSize look only at the field values and
 * leave out any that are zero. mergeFrom reads tags until the input ends, and parseFrom wraps it
 * for a whole byte array.
 */
package com.google.speech.audio.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The format of logged audio: its sample rate and encoding (1 for 16-bit linear PCM). */
public final class AudioMetadata extends ExtendableMessageNano<AudioMetadata> {
    /**
     * Shared zero-length array, built on first use; volatile so that the double-checked lock in
     * emptyArray publishes the finished array to other threads.
     */
    private static volatile AudioMetadata[] _emptyArray;

    public static AudioMetadata[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AudioMetadata[0];
                }
            }
        }
        return _emptyArray;
    }

    public int sampleRate;
    public int encoding;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public AudioMetadata setSampleRate(int value) {
        sampleRate = value;
        // Bit 1 marks the sample rate as set; setEncoding uses bit 2.
        bitField0 |= 1;
        return this;
    }

    public AudioMetadata setEncoding(int value) {
        encoding = value;
        bitField0 |= 2;
        return this;
    }

    public AudioMetadata() {
        clear();
    }

    public AudioMetadata clear() {
        sampleRate = 0;
        encoding = 0;
        bitField0 = 0;
        // Dropping stored unknown fields and resetting cachedSize to -1 makes the next size
        // request recount from the cleared values.
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero rate is not written, so after a round trip it cannot be told apart from a rate
        // that was never set.
        if (sampleRate != 0) {
            output.writeInt32(1, sampleRate);
        }
        if (encoding != 0) {
            output.writeInt32(2, encoding);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must skip exactly the fields writeTo skips, because the nano runtime uses this count as
        // the length prefix when the message is nested; a negative int32 counts as a 10-byte
        // varint.
        if (sampleRate != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, sampleRate);
        }
        if (encoding != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, encoding);
        }
        return size;
    }

    @Override
    public AudioMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // as a varint and 16 is field 2. Tag 0 means the input has ended, and a later
            // occurrence of a field overwrites an earlier one.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    sampleRate = input.readInt32();
                    break;
                case 16:
                    encoding = input.readInt32();
                    break;
                default:
                    // Other tags are kept as unknown fields and written back by super.writeTo; a
                    // false return, given for an end-group tag, stops the merge.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AudioMetadata parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AudioMetadata(), data);
    }
}
