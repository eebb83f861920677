/*
 * Groups an image's URL and weight with three nested messages and converts them to and from
 * protobuf nano wire format. The scalars count as present by bit, and each nested message counts
 * as present whenever its reference is non-null. It extends plain MessageNano and has no clear
 * method or unknown-field store. Its defaults come from the field initialisers, and unrecognised
 * input is skipped.
 */
package com.google.protos.sidekick.cards;

import com.google.messages.base.ProtoMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A card's image: its icon, the URL it opens, its weight in the layout, its action target and
 * extras. Bits of presenceBits: 1 actionUrl, 2 weight.
 */
public final class ImageInfo extends MessageNano implements ProtoMessage {
    public String actionUrl = "";
    public int weight;
    public Icon icon;
    public ActionTarget actionTarget;
    public CardExtras extras;
    public int presenceBits;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, actionUrl);
        }
        if ((presenceBits & 2) != 0) {
            output.writeInt32(2, weight);
        }
        if (icon != null) {
            output.writeMessage(3, icon);
        }
        if (actionTarget != null) {
            output.writeMessage(4, actionTarget);
        }
        if (extras != null) {
            output.writeMessage(5, extras);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Starts at zero because the plain MessageNano base keeps no unknown fields to count.
        int size = 0;
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, actionUrl);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, weight);
        }
        if (icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, icon);
        }
        if (actionTarget != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, actionTarget);
        }
        if (extras != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, extras);
        }
        return size;
    }

    @Override
    public ImageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    actionUrl = input.readString();
                    presenceBits |= 1;
                    break;
                case 16:
                    weight = input.readInt32();
                    presenceBits |= 2;
                    break;
                case 26:
                    // A nested message that appears again is merged into the existing object
                    // rather than replacing it, as protobuf merge rules require; the object is
                    // created only when still null.
                    if (icon == null) {
                        icon = new Icon();
                    }
                    input.readMessage(icon);
                    break;
                case 34:
                    if (actionTarget == null) {
                        actionTarget = new ActionTarget();
                    }
                    input.readMessage(actionTarget);
                    break;
                case 42:
                    if (extras == null) {
                        extras = new CardExtras();
                    }
                    input.readMessage(extras);
                    break;
                default:
                    // Unknown tags are skipped and not kept, so writeTo cannot reproduce them;
                    // false from skipField, as at an end-group tag, ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
