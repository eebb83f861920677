/*
 * Carries one optional bytes field, cardBytes, and converts it to and from the protobuf wire
 * format. The field is written and counted only when it is non-null, so a null array and an absent
 * field read back the same, while an empty array is still written. mergeFrom takes the last
 * field-1 value and keeps anything else as unknown data, which writeTo writes back.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The raw bytes of an embeddable card that an entry carries. */
public final class EmbeddableCardEntry extends ExtendableMessageNano<EmbeddableCardEntry> {
    private static volatile EmbeddableCardEntry[] emptyArrayCache;
    public byte[] cardBytes;

    public EmbeddableCardEntry() {
        clear();
    }

    public static EmbeddableCardEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EmbeddableCardEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EmbeddableCardEntry clear() {
        // Set to null, not to an empty array, so a cleared entry writes no field 1 at all.
        cardBytes = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (cardBytes != null) {
            output.writeBytes(1, cardBytes);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (cardBytes != null) {
            // computeTagSize(1) is one byte; adding a length varint and the data, 200 card bytes
            // come to 1 + 2 + 200 = 203.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(cardBytes);
        }
        return size;
    }

    @Override
    public EmbeddableCardEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1, length-delimited; each occurrence replaces the previous
                    // bytes.
                    cardBytes = input.readBytes();
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EmbeddableCardEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EmbeddableCardEntry(), data);
    }
}
