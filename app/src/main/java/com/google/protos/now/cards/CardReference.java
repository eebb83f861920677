/*
 * Encodes a card reference as an id string, an int kind and a byte payload, and parses it back
 * with unknown fields kept. Parsing records presence in bitField0_, but writeTo and
 * computeSerializedSize decide by value: an empty id, a zero kind and an empty payload are omitted
 * whatever the bits say. hasId therefore reports whether field 1 was parsed, which can be true for
 * an empty id that will not be written again.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A reference to a card: its id, its kind and its payload. bitField0_ marks the fields that are set (1: id, 2: kind, 8: payload).
 */
public final class CardReference extends ExtendableMessageNano<CardReference> {
    private static volatile CardReference[] emptyArrayCache;
    public String id;
    public int kind;
    public byte[] payload;
    public int bitField0_;

    public CardReference() {
        clear();
    }

    public static CardReference[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardReference[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardReference clear() {
        this.id = "";
        this.kind = 0;
        // A new empty array on each clear, so payload is not null after construction or clear.
        this.payload = new byte[0];
        this.bitField0_ = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Checks the value only; bitField0_ plays no part in what gets written.
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        if (this.kind != 0) {
            output.writeInt32(2, this.kind);
        }
        // A null or zero-length payload is omitted.
        if (this.payload != null && this.payload.length != 0) {
            output.writeBytes(3, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        if (this.kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.kind);
        }
        if (this.payload != null && this.payload.length != 0) {
            // Tag byte plus length prefix plus the payload: 5 bytes of payload add 1 + 1 + 5 = 7.
            size += CodedOutputByteBufferNano.computeTagSize(3) + CodedOutputByteBufferNano.computeBytesSizeNoTag(this.payload);
        }
        return size;
    }

    @Override
    public final CardReference mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 16 and 26 are fields 1 to 3, as a string, a varint and a byte string.
                case 10:
                    this.id = input.readString();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.kind = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 26:
                    this.payload = input.readBytes();
                    this.bitField0_ |= 8;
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
     * Parses a complete byte array into a fresh reference; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CardReference parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardReference(), data);
    }
}
