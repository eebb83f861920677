package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/** Extra data that a card's image carries for its renderer. No field of it is read in this app; what it holds is kept as it came. */
public final class CardExtras extends ExtendableMessageNano<CardExtras> {
    @Override
    public CardExtras mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
