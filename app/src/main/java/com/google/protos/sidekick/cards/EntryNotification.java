/*
 * Encodes how an entry is shown as a notification, as a nano message of fourteen fields. Seven
 * optional fields record presence in bitField0, through their setters and during parsing, so an
 * explicit false or 0 is written when its bit is set. vibrate, groupSummary and priority have no
 * bit and are written only when true or nonzero, and sub-messages are written when non-null.
 * writeTo and computeSerializedSize test the same conditions in field order, and mergeFrom sets
 * the same bits, so presence survives a round trip.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.now.entries.FormattedText;

import java.io.IOException;

/**
 * How an entry is notified: whether it vibrates, its type (bit 1, which gives its defaults, id and priority), subtitle, detail text (bit 2), the client action a tap runs, explicit ongoing (bit 0x1000), cancellable (bit 0x2000) and auto-cancel (bit 0x4000) values, whether it sums up a group, its priority (0 min to 4 max), buttons, expiry time (bit 4), tag (bit 8) and the feedback question it asks.
 */
public final class EntryNotification extends ExtendableMessageNano<EntryNotification> {
    private static volatile EntryNotification[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * Has no presence bit, so false and absent are the same on the wire.
     */
    public boolean vibrate;
    public int type;
    public FormattedText subtitle;
    public ClientActionSpec clientAction;
    public String detailText;
    public boolean ongoing;
    public boolean cancellable;
    public boolean autoCancel;
    public boolean groupSummary;
    /**
     * Like vibrate, it is written only when nonzero, so priority 0 reads back the same as no
     * priority.
     */
    public int priority;
    /**
     * Starts as the shared empty array; parsing builds new arrays and never writes into it.
     */
    public NotificationButton[] buttons;
    public long expiryTime;
    /**
     * This is the notification's tag. In mergeFrom the local variable tag, which holds the wire
     * tag, shadows it, so the parser assigns this field through this.tag.
     */
    public String tag;
    public FeedbackPrompt feedback;

    public EntryNotification() {
        clear();
    }

    public static EntryNotification[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryNotification[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryNotification clear() {
        // Clears all presence bits, including the high ones at 4096, 8192 and 16384, so none of
        // the optional fields is written after clear.
        this.bitField0 = 0;
        this.vibrate = false;
        this.type = 0;
        this.subtitle = null;
        this.clientAction = null;
        this.detailText = "";
        this.ongoing = false;
        this.cancellable = false;
        this.autoCancel = false;
        this.groupSummary = false;
        this.priority = 0;
        this.buttons = NotificationButton.emptyArray();
        this.expiryTime = 0L;
        this.tag = "";
        this.feedback = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasType() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * setType and setDetailText mark bits 1 and 2. Assigning the public fields directly leaves
     * them out of the output unless the bit is set too.
     */
    public final EntryNotification setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasDetailText() {
        return (this.bitField0 & 2) != 0;
    }

    public final EntryNotification setDetailText(String value) {
        this.detailText = value;
        this.bitField0 |= 2;
        return this;
    }

    public final boolean hasOngoing() {
        return (this.bitField0 & 4096) != 0;
    }

    /**
     * Setting false still sets bit 4096, so field 6 is written as tag 48 followed by 0, two bytes
     * in all, which tells an explicit false apart from no value.
     */
    public final EntryNotification setOngoing(boolean value) {
        this.ongoing = value;
        this.bitField0 |= 4096;
        return this;
    }

    public final boolean hasCancellable() {
        return (this.bitField0 & 8192) != 0;
    }

    public final EntryNotification setCancellable(boolean value) {
        this.cancellable = value;
        this.bitField0 |= 8192;
        return this;
    }

    public final boolean hasAutoCancel() {
        return (this.bitField0 & 16384) != 0;
    }

    public final EntryNotification setAutoCancel(boolean value) {
        this.autoCancel = value;
        this.bitField0 |= 16384;
        return this;
    }

    /**
     * expiryTime and tag use bits 4 and 8, below the ongoing group's bits, so this class never
     * sets bits 16 through 2048.
     */
    public final boolean hasExpiryTime() {
        return (this.bitField0 & 4) != 0;
    }

    public final EntryNotification setExpiryTime(long value) {
        this.expiryTime = value;
        this.bitField0 |= 4;
        return this;
    }

    public final boolean hasTag() {
        return (this.bitField0 & 8) != 0;
    }

    public final EntryNotification setTag(String value) {
        this.tag = value;
        this.bitField0 |= 8;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // vibrate is written only when true, as tag byte 8 and the value 1.
        if (this.vibrate) {
            output.writeBool(1, this.vibrate);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(2, this.type);
        }
        if (this.subtitle != null) {
            output.writeMessage(3, this.subtitle);
        }
        if (this.clientAction != null) {
            output.writeMessage(4, this.clientAction);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(5, this.detailText);
        }
        if ((this.bitField0 & 4096) != 0) {
            output.writeBool(6, this.ongoing);
        }
        if ((this.bitField0 & 8192) != 0) {
            output.writeBool(7, this.cancellable);
        }
        if ((this.bitField0 & 16384) != 0) {
            output.writeBool(8, this.autoCancel);
        }
        if (this.groupSummary) {
            output.writeBool(9, this.groupSummary);
        }
        if (this.priority != 0) {
            output.writeInt32(10, this.priority);
        }
        // Each non-null button is its own field 11, in array order. buttons must hold an array, as
        // clear and mergeFrom keep it, because the loop reads it directly.
        for (NotificationButton item : this.buttons) {
            if (item != null) {
                output.writeMessage(11, item);
            }
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt64(12, this.expiryTime);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(13, this.tag);
        }
        if (this.feedback != null) {
            output.writeMessage(14, this.feedback);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Begins with the unknown fields and then mirrors writeTo; any condition that differs here
        // would give a nested notification a length prefix that does not match its bytes.
        int size = super.computeSerializedSize();
        if (this.vibrate) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.vibrate);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if (this.subtitle != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.subtitle);
        }
        if (this.clientAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.clientAction);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.detailText);
        }
        if ((this.bitField0 & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.ongoing);
        }
        if ((this.bitField0 & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(7, this.cancellable);
        }
        if ((this.bitField0 & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.autoCancel);
        }
        if (this.groupSummary) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, this.groupSummary);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.priority);
        }
        for (NotificationButton item : this.buttons) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, item);
            }
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, this.expiryTime);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.tag);
        }
        if (this.feedback != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.feedback);
        }
        return size;
    }

    @Override
    public final EntryNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // The local tag is the wire tag, the field number times eight plus the wire type: 48
            // is field 6 varint, and 106 is field 13 length-delimited.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.vibrate = input.readBool();
                    break;
                case 16:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 26:
                    // Repeated occurrences of fields 3, 4 and 14 merge into the object already
                    // held rather than replacing it.
                    if (this.subtitle == null) {
                        this.subtitle = new FormattedText();
                    }
                    input.readMessage(this.subtitle);
                    break;
                case 34:
                    if (this.clientAction == null) {
                        this.clientAction = new ClientActionSpec();
                    }
                    input.readMessage(this.clientAction);
                    break;
                case 42:
                    this.detailText = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 48:
                    this.ongoing = input.readBool();
                    this.bitField0 |= 4096;
                    break;
                case 56:
                    this.cancellable = input.readBool();
                    this.bitField0 |= 8192;
                    break;
                case 64:
                    this.autoCancel = input.readBool();
                    this.bitField0 |= 16384;
                    break;
                case 72:
                    this.groupSummary = input.readBool();
                    break;
                case 80:
                    this.priority = input.readInt32();
                    break;
                case 90: {
                    // Counts the tag-90 fields that follow back to back, this one included,
                    // without consuming them. With three buttons in a row and one already held,
                    // start is 1 and merged gets four slots.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int start = this.buttons.length;
                    NotificationButton[] merged = new NotificationButton[start + count];
                    System.arraycopy(this.buttons, 0, merged, 0, start);
                    // Parses each new button in its slot and reads the next element's tag between
                    // them, but not after the last, since the main loop's readTag reads whatever
                    // follows the run.
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new NotificationButton();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.buttons = merged;
                    break;
                }
                case 96:
                    this.expiryTime = input.readInt64();
                    this.bitField0 |= 4;
                    break;
                case 106:
                    this.tag = input.readString();
                    this.bitField0 |= 8;
                    break;
                case 114:
                    if (this.feedback == null) {
                        this.feedback = new FeedbackPrompt();
                    }
                    input.readMessage(this.feedback);
                    break;
                default:
                    // Unknown tags are kept and written back by super.writeTo after field 14; a
                    // false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh EntryNotification; malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    public static EntryNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryNotification(), data);
    }
}
