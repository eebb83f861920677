/*
 * Holds two int32 fields and converts them to and from the protobuf nano wire format. Each field
 * is written only when it is non-zero, so a zero field and an absent one look the same after
 * parsing. mergeFrom overwrites each field with the last value read and discards tags it does not
 * recognise.
 */
package com.google.voice.client.proto.params;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The endpointer's limits: the silence after speech that ends it (field 1) and the time without
 * speech after which no speech is reported (field 2), both in milliseconds.
 */
public final class CorpusConfig extends MessageNano {
    public int endOfSpeechTimeoutMs;
    public int noSpeechTimeoutMs;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: 1500 needs a one-byte tag and a two-byte varint, 3 bytes in all, which
        // computeSerializedSize must also count.
        if (endOfSpeechTimeoutMs != 0) {
            output.writeInt32(1, endOfSpeechTimeoutMs);
        }
        if (noSpeechTimeoutMs != 0) {
            output.writeInt32(2, noSpeechTimeoutMs);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from zero because nothing here keeps unknown fields.
        int size = 0;
        if (endOfSpeechTimeoutMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, endOfSpeechTimeoutMs);
        }
        if (noSpeechTimeoutMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, noSpeechTimeoutMs);
        }
        return size;
    }

    @Override
    public CorpusConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 and tag 16 is field 2, both varints.
                case 8:
                    endOfSpeechTimeoutMs = input.readInt32();
                    break;
                case 16:
                    noSpeechTimeoutMs = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
