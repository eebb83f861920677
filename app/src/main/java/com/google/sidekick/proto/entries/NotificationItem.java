/*
 * A protobuf nano message for one notification: an int32 kind (field 1), FormattedText title and
 * text (fields 2 and 3), an image string (field 4) and a repeated NotificationButton list (field
 * 5). Each field is written only when set: type when non-zero, the messages and the string when
 * non-null, and each non-null button in array order. mergeFrom grows the actions array once per
 * run of consecutive field-5 records rather than once per button. writeTo and
 * computeSerializedSize apply the same conditions and must stay in step.
 */
package com.google.sidekick.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.cards.NotificationButton;

import java.io.IOException;

/**
 * One notification that an entry asks for (Entry.notificationItems): its kind, its title and
 * text, an image url and the buttons (actions) it offers. A notification card is built for each.
 */
public final class NotificationItem extends ExtendableMessageNano<NotificationItem> {
    private static volatile NotificationItem[] emptyArrayCache;
    /**
     * 0 is the default and is not written, so a type of 0 reads back the same as an absent one.
     */
    public int type;
    public FormattedText title;
    public FormattedText text;
    /** Url of the image, or null. */
    public String image;
    public NotificationButton[] actions;

    public NotificationItem() {
        clear();
    }

    public static NotificationItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new NotificationItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final NotificationItem clear() {
        this.type = 0;
        this.title = null;
        this.text = null;
        this.image = null;
        // Starts as the shared empty array rather than null. The loops in writeTo and
        // computeSerializedSize and the copy in mergeFrom read its length with no null check.
        this.actions = NotificationButton.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.title != null) {
            output.writeMessage(2, this.title);
        }
        if (this.text != null) {
            output.writeMessage(3, this.text);
        }
        // An empty string is still written here, because only null means absent for the image.
        if (this.image != null) {
            output.writeString(4, this.image);
        }
        // Null slots in the array are skipped rather than written, and computeSerializedSize skips
        // the same slots.
        for (NotificationButton action : this.actions) {
            if (action != null) {
                output.writeMessage(5, action);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.title != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.title);
        }
        if (this.text != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.text);
        }
        if (this.image != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.image);
        }
        for (NotificationButton action : this.actions) {
            if (action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, action);
            }
        }
        return size;
    }

    @Override
    public final NotificationItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 = 1 << 3 | 0: field 1 with the varint wire type.
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    if (this.title == null) {
                        this.title = new FormattedText();
                    }
                    input.readMessage(this.title);
                    break;
                case 26:
                    if (this.text == null) {
                        this.text = new FormattedText();
                    }
                    input.readMessage(this.text);
                    break;
                case 34:
                    this.image = input.readString();
                    break;
                case 42: {
                    // getRepeatedFieldArrayLength counts how many field-5 records follow back to
                    // back, starting with the one whose tag was just read, and then returns the
                    // input to where it was.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.actions.length;
                    NotificationButton[] grown = new NotificationButton[i + length];
                    System.arraycopy(this.actions, 0, grown, 0, i);
                    // Example: with 1 existing button and 3 consecutive records, grown has 4
                    // slots. Slot 0 is copied; slots 1 and 2 are read, each followed by readTag to
                    // step over the next record's tag; slot 3 is read after the loop with no
                    // readTag, which leaves the tag after the run for the outer loop.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new NotificationButton();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new NotificationButton();
                    input.readMessage(grown[i]);
                    this.actions = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static NotificationItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotificationItem(), data);
    }
}
