/*
 * Wraps one opaque byte array, field 1, as a nano protobuf message whose presence is tracked in
 * presenceMask rather than by the array's length. setCardBytes and mergeFrom set the bit, and
 * writeTo and computeSerializedSize both test it. An empty array that was set is therefore still
 * written, while a cleared one is not.
 */
package com.google.android.apps.sidekick.modular.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The serialized embeddable card that a module of type 79 shows. */
public final class EmbeddableCardData extends ExtendableMessageNano<EmbeddableCardData> {
    private static volatile EmbeddableCardData[] emptyArrayCache;
    /** Presence bits: 1 cardBytes. */
    public int presenceMask;
    /**
     * Set to a new zero-length array by clear. setCardBytes refuses null, and it keeps the given
     * array itself rather than a copy.
     */
    public byte[] cardBytes;

    public EmbeddableCardData() {
        clear();
    }

    public static EmbeddableCardData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EmbeddableCardData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EmbeddableCardData clear() {
        presenceMask = 0;
        cardBytes = new byte[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasCardBytes() {
        return (presenceMask & 1) != 0;
    }

    /**
     * Stores the caller's array itself, so later changes by the caller show up in the message;
     * null throws NullPointerException before anything is changed.
     */
    public final EmbeddableCardData setCardBytes(byte[] value) {
        if (value == null) {
            throw new NullPointerException();
        }
        cardBytes = value;
        presenceMask |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceMask & 1) != 0) {
            output.writeBytes(1, cardBytes);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceMask & 1) != 0) {
            // Length-delimited bytes cost the tag, a varint length and the data: 300 bytes take 1
            // + 2 + 300 = 303.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(cardBytes);
        }
        return size;
    }

    @Override
    public EmbeddableCardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1*8+2); a repeated field 1 replaces the
                // earlier bytes instead of concatenating them.
                case 10: {
                    cardBytes = input.readBytes();
                    presenceMask |= 1;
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

    /**
     * Malformed input throws InvalidProtocolBufferNanoException rather than returning a partial
     * message.
     */
    public static EmbeddableCardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EmbeddableCardData(), data);
    }
}
