/*
 * Describes one response of the cards service: the card list, a major-change marker and the client
 * metadata, each an optional nested message held as a plain field. Presence is null or non-null,
 * with no bit field. writeTo and computeSerializedSize test the same three fields in order 1, 2,
 * 3, and mergeFrom builds each nested message the first time its tag appears, then merges into it.
 */
package com.google.cards.api.proto.nano.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One response of the cards service stream: the rendered cards, whether they changed in a major way, and the client metadata. */
public final class GetRenderedCardsResponse extends ExtendableMessageNano<GetRenderedCardsResponse> {
    private static volatile GetRenderedCardsResponse[] _emptyArray;

    /**
     * Returns one shared zero-length array, built once under double-checked locking.
     */
    public static GetRenderedCardsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRenderedCardsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Field 1; null means absent, and writeTo skips it.
     */
    public com.google.ui.card.nano.CardList cardList;
    public MajorChange majorChange;
    public ClientMetadata clientMetadata;

    public GetRenderedCardsResponse() {
        clear();
    }

    /**
     * Drops all three nested messages and resets cachedSize to -1 so the size is recomputed.
     */
    public GetRenderedCardsResponse clear() {
        cardList = null;
        majorChange = null;
        clientMetadata = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (cardList != null) {
            output.writeMessage(1, cardList);
        }
        if (majorChange != null) {
            output.writeMessage(2, majorChange);
        }
        if (clientMetadata != null) {
            output.writeMessage(3, clientMetadata);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each nested message is counted with its tag and length prefix, mirroring writeTo.
        if (cardList != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, cardList);
        }
        if (majorChange != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, majorChange);
        }
        if (clientMetadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, clientMetadata);
        }
        return size;
    }

    @Override
    public GetRenderedCardsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10, 18 and 26 are fields 1, 2 and 3 with wire type 2: (field << 3) | 2.
                case 10: {
                    // Reusing an existing instance means a repeated field-1 entry merges into the
                    // current list.
                    if (cardList == null) {
                        cardList = new com.google.ui.card.nano.CardList();
                    }
                    input.readMessage(cardList);
                    break;
                }
                case 18: {
                    if (majorChange == null) {
                        majorChange = new MajorChange();
                    }
                    input.readMessage(majorChange);
                    break;
                }
                case 26: {
                    if (clientMetadata == null) {
                        clientMetadata = new ClientMetadata();
                    }
                    input.readMessage(clientMetadata);
                    break;
                }
                default:
                    // Other tags are kept as unknown data; a false result ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
