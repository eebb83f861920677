/*
 * Converts a notification button to and from the protobuf nano wire format, with a string label at
 * field 1 and a nested ClientActionSpec at field 2. Bit 1 of bitField0 tracks whether the label is
 * present, while the action counts as present whenever its reference is non-null. writeTo and
 * computeSerializedSize test the same conditions in the same field order, so the computed size
 * matches the bytes written.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A button of a notification: its label (bit 1) and the client action it runs.
 */
public final class NotificationButton extends ExtendableMessageNano<NotificationButton> {
    /**
     * Zero-length array created lazily and shared by every emptyArray caller; volatile so that the
     * unsynchronized first check sees the array written inside the lock.
     */
    private static volatile NotificationButton[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String label;
    public ClientActionSpec action;

    public NotificationButton() {
        clear();
    }

    public static NotificationButton[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new NotificationButton[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Restores every field to its default and drops stored unknown fields; a cachedSize of -1
     * marks the serialized size as not yet computed.
     */
    public final NotificationButton clear() {
        this.bitField0 = 0;
        this.label = "";
        this.action = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 1) != 0;
    }

    public final NotificationButton setLabel(String value) {
        this.label = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasAction() {
        return this.action != null;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.label);
        }
        if (this.action != null) {
            output.writeMessage(2, this.action);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (this.action != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.action);
        }
        return size;
    }

    @Override
    public final NotificationButton mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); a repeated label overwrites the
                // earlier one.
                case 10:
                    this.label = input.readString();
                    this.bitField0 |= 1;
                    break;
                // Tag 18 is field 2, length-delimited; a second occurrence merges into the
                // existing action instead of replacing it.
                case 18:
                    if (this.action == null) {
                        this.action = new ClientActionSpec();
                    }
                    input.readMessage(this.action);
                    break;
                default:
                    // Unrecognized tags are kept in unknownFieldData for re-serialization; a false
                    // result (an end-group tag) ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static NotificationButton parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotificationButton(), data);
    }
}
