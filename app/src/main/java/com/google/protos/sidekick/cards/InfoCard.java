/*
 * Pairs an ImageInfo with a CardText title, both optional nested messages, and converts them to
 * and from protobuf nano wire format. Presence is by non-null reference. clear sets both to null,
 * writeTo and computeSerializedSize include only the non-null ones, and mergeFrom creates each on
 * the first sight of its tag. Unknown tags are kept by the extendable base class and written after
 * the two known fields.
 */
package com.google.protos.sidekick.cards;

import com.google.messages.base.ProtoMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A small card inside a list of cards.
 */
public final class InfoCard extends ExtendableMessageNano implements ProtoMessage {
    /**
     * Shared empty array, which InfoCardList.clear uses as the default list of cards.
     */
    private static volatile InfoCard[] emptyArrayCache;
    public ImageInfo image;
    public CardText title;

    public InfoCard() {
        clear();
    }

    public static InfoCard[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new InfoCard[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Nulls rather than empty objects, so a cleared card writes no nested fields at all.
     */
    public final InfoCard clear() {
        this.image = null;
        this.title = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.image != null) {
            output.writeMessage(1, this.image);
        }
        if (this.title != null) {
            output.writeMessage(2, this.title);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.image != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.image);
        }
        if (this.title != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.title);
        }
        return size;
    }

    @Override
    public final InfoCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and 18 is field 2, both length-delimited; reading into an
                // existing object merges a repeated occurrence with the earlier one instead of
                // replacing it.
                case 10:
                    if (this.image == null) {
                        this.image = new ImageInfo();
                    }
                    input.readMessage(this.image);
                    break;
                case 18:
                    if (this.title == null) {
                        this.title = new CardText();
                    }
                    input.readMessage(this.title);
                    break;
                default:
                    // Unknown tags are stored for re-serialising; false, as at an end-group tag,
                    // ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static InfoCard parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InfoCard(), data);
    }
}
