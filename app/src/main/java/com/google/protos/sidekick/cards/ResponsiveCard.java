/*
 * Encodes and decodes a card made of three optional nested messages: a title and a subtitle as
 * CardText at fields 1 and 2, and an image as ImageInfo at field 3, each counted as present when
 * non-null. It extends MessageNano directly and has no constructor or clear of its own, so all
 * three fields start null. mergeFrom discards unknown fields through skipField instead of keeping
 * them, so they are lost on re-serialization.
 */
package com.google.protos.sidekick.cards;

import com.google.messages.base.ProtoMessage;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A card whose layout adapts to the space it gets: title, subtitle and image. */
public final class ResponsiveCard extends MessageNano implements ProtoMessage {
    public CardText title;
    public CardText subtitle;
    public ImageInfo image;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (title != null) {
            output.writeMessage(1, title);
        }
        if (subtitle != null) {
            output.writeMessage(2, subtitle);
        }
        if (image != null) {
            output.writeMessage(3, image);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from 0 because there is no unknown-field data to count; each term must match a
        // write in writeTo.
        int size = 0;
        if (title != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, title);
        }
        if (subtitle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, subtitle);
        }
        if (image != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, image);
        }
        return size;
    }

    @Override
    public ResponsiveCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited; a repeated field
                // merges into the existing object.
                case 10:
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
                    if (image == null) {
                        image = new ImageInfo();
                    }
                    input.readMessage(image);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
