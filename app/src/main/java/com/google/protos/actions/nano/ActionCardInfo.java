/*
 * Carries a card type and a title as fields 1 and 2, writing each only when it differs from its
 * default of 0 or empty. Unrecognised fields and extensions are kept, so they survive a parse and
 * rewrite.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The card that the search server shows with an action answer: its type and title.
 */
public final class ActionCardInfo extends ExtendableMessageNano<ActionCardInfo> {
    /**
     * Zero doubles as unset: a card type of 0 is never written and reads back as 0.
     */
    public int cardType;
    public String title;

    public ActionCardInfo() {
        clear();
    }

    public ActionCardInfo clear() {
        cardType = 0;
        title = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (cardType != 0) {
            output.writeInt32(1, cardType);
        }
        if (!title.equals("")) {
            output.writeString(2, title);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A negative type costs 11 bytes, ten for the sign-extended varint and one for the tag;
        // type 1 costs 2.
        if (cardType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, cardType);
        }
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        return size;
    }

    @Override
    public ActionCardInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint and tag 18 is field 2 as a length-delimited string;
                // a field repeated on the wire keeps its last value.
                case 8:
                    cardType = input.readInt32();
                    break;
                case 18:
                    title = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionCardInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionCardInfo(), data);
    }
}
