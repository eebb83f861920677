/*
 * Serializes and parses the four optional sub-messages of a simple card. writeTo and
 * computeSerializedSize run the same four null checks in field order 1 to 4, so the reported size
 * matches the bytes written. mergeFrom reads the fields back: it makes each sub-message the first
 * time its field appears and merges later entries into it. Unlike the extendable messages here,
 * unknown fields are skipped and dropped rather than kept.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** What a simple card shows: its title, subtitle, icon and footer, each left out when unset. */
public final class CardContent extends MessageNano {
    public CardText title;
    public CardText subtitle;
    public Icon icon;
    public Footer footer;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null field is simply not written, and no empty message is sent in its place.
        if (title != null) {
            output.writeMessage(1, title);
        }
        if (subtitle != null) {
            output.writeMessage(2, subtitle);
        }
        if (icon != null) {
            output.writeMessage(3, icon);
        }
        if (footer != null) {
            output.writeMessage(4, footer);
        }
    }

    /**
     * Must test the same fields as writeTo, since the library sizes its output buffer from this
     * result before writing.
     */
    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (title != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, title);
        }
        if (subtitle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, subtitle);
        }
        if (icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, icon);
        }
        if (footer != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, footer);
        }
        return size;
    }

    @Override
    public CardContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left three bits plus wire type 2
                // (length-delimited), so fields 1 to 4 arrive as 10, 18, 26 and 34.
                case 10:
                    // Because an existing object is reused, a repeated field 1 merges into the
                    // first title instead of replacing it.
                    if (title == null) {
                        title = new CardText();
                    }
                    input.readMessage(title);
                    break;
                case 18:
                    if (subtitle == null) {
                        subtitle = new CardText();
                    }
                    input.readMessage(subtitle);
                    break;
                case 26:
                    if (icon == null) {
                        icon = new Icon();
                    }
                    input.readMessage(icon);
                    break;
                case 34:
                    if (footer == null) {
                        footer = new Footer();
                    }
                    input.readMessage(footer);
                    break;
                // Unknown fields are skipped, so their bytes are lost on reserializing. skipField
                // returns false at an end-group tag, and that ends this message.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
