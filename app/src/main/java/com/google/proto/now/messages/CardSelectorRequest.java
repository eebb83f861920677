package com.google.proto.now.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The request of a card's selector for fresh entries (a card module's cardSelector), which the
 * cards' host sends on to the Now service. Its fields travel as they came (unknown fields).
 */
public final class CardSelectorRequest extends ExtendableMessageNano<CardSelectorRequest> {

    public CardSelectorRequest() {
        clear();
    }

    public final CardSelectorRequest clear() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final CardSelectorRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static CardSelectorRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardSelectorRequest(), data);
    }
}
