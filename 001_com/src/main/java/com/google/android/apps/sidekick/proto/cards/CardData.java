package com.google.android.apps.sidekick.proto.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The data of one card: its type, its photo, its entry, and for a carousel card its items.
 */
public final class CardData extends ExtendableMessageNano {
    private static volatile CardData[] emptyArrayCache;
    public CarouselData carousel;
    public int type;
    public Photo photo;
    public com.google.protos.sidekick.entries.Entry entry;

    public CardData() {
        clear();
    }

    public static CardData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardData clear() {
        this.carousel = null;
        this.type = 0;
        this.photo = null;
        this.entry = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.carousel != null) {
            output.writeMessage(1, this.carousel);
        }
        if (this.type != 0) {
            output.writeInt32(2, this.type);
        }
        if (this.photo != null) {
            output.writeMessage(3, this.photo);
        }
        if (this.entry != null) {
            output.writeMessage(4, this.entry);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.carousel != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.carousel);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if (this.photo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.photo);
        }
        if (this.entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.entry);
        }
        return size;
    }

    @Override
    public final CardData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (this.carousel == null) {
                        this.carousel = new CarouselData();
                    }
                    input.readMessage(this.carousel);
                    break;
                }
                case 16:
                    this.type = input.readRawVarint32();
                    break;
                case 26:
                    if (this.photo == null) {
                        this.photo = new Photo();
                    }
                    input.readMessage(this.photo);
                    break;
                case 34:
                    if (this.entry == null) {
                        this.entry = new com.google.protos.sidekick.entries.Entry();
                    }
                    input.readMessage(this.entry);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CardData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (CardData) MessageNano.mergeFrom(new CardData(), data);
    }
}
