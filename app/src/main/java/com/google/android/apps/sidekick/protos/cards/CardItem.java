/*
 * Wraps a single card as a nano protobuf message with one nested field, 1, and converts it to and
 * from the wire form. Unlike the extendable messages, mergeFrom discards unknown fields with
 * skipField instead of storing them, so a parse followed by a rewrite drops them.
 */
package com.google.android.apps.sidekick.protos.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One card among those a notification holds. */
public final class CardItem extends MessageNano {
    public CardProto card;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (card != null) {
            output.writeMessage(1, card);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // An absent card contributes 0 bytes, matching writeTo, which then writes nothing.
        return card != null ? CodedOutputByteBufferNano.computeMessageSize(1, card) : 0;
    }

    @Override
    public CardItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Creates the card on the first tag-10 record, so a repeated record merges into
                // the same card rather than replacing it.
                if (card == null) {
                    card = new CardProto();
                }
                input.readMessage(card);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
