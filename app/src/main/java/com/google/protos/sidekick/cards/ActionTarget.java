package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/** Where a card's image leads when tapped, beyond its action URL. No field of it is read in this app; what it holds is kept as it came. */
public final class ActionTarget extends ExtendableMessageNano<ActionTarget> {
    @Override
    public ActionTarget mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
