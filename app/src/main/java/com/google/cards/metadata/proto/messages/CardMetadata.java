/*
 * Holds a card's url, its direct flag and an optional nested ExtraInfo. The two scalars are
 * written only when their bit in flags is set, and mergeFrom sets those bits as it reads. extra is
 * written whenever it is non-null. writeTo and computeSerializedSize apply identical tests, so
 * sizes match output.
 */
package com.google.cards.metadata.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The metadata of a card that a pellet stream carries: its url, whether it is a direct card, and its extra information. */
public final class CardMetadata extends ExtendableMessageNano<CardMetadata> {
    private static volatile CardMetadata[] _emptyArray;

    /**
     * Double-checked lazy creation of one shared zero-length array.
     */
    public static CardMetadata[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CardMetadata[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The url of the card (bit 1). */
    public String cardUrl;
    /** The card is a direct answer (bit 8). */
    public boolean hasDirect;
    /**
     * Field 3; null means absent; mergeFrom creates it when tag 26 first appears and merges into
     * it after that.
     */
    public com.google.cardinfo.extras.proto.messages.ExtraInfo extra;
    /** Which optional fields were set: 1 the url, 8 the direct flag. */
    public int flags;

    public CardMetadata() {
        clear();
    }

    public CardMetadata clear() {
        cardUrl = "";
        hasDirect = false;
        extra = null;
        flags = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Bits 0x1 and 0x8 gate fields 1 and 2; setting cardUrl or hasDirect without its bit keeps
        // it out of the output.
        if ((flags & 0x1) != 0) {
            output.writeString(1, cardUrl);
        }
        if ((flags & 0x8) != 0) {
            output.writeBool(2, hasDirect);
        }
        if (extra != null) {
            output.writeMessage(3, extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((flags & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, cardUrl);
        }
        if ((flags & 0x8) != 0) {
            // A bool field adds its tag plus one byte of value.
            size += CodedOutputByteBufferNano.computeBoolSize(2, hasDirect);
        }
        if (extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, extra);
        }
        return size;
    }

    @Override
    public CardMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.cardUrl = input.readString();
                    flags |= 0x1;
                    break;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0); it sets bit 0x8, not 0x2.
                case 16: {
                    this.hasDirect = input.readBool();
                    flags |= 0x8;
                    break;
                }
                case 26: {
                    if (extra == null) {
                        extra = new com.google.cardinfo.extras.proto.messages.ExtraInfo();
                    }
                    input.readMessage(extra);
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
}
