/*
 * Holds a card click's action fields and converts them to and from the protobuf wire format
 * through the nano runtime. A caller fills the public fields or uses the chained setters, then
 * writeTo emits fields 1 to 5 followed by any unknown fields kept from parsing.
 * computeSerializedSize must include exactly the fields writeTo writes, under the same conditions,
 * or the size the runtime reserves will not match the bytes written. mergeFrom reads tags until
 * the input ends, and parseFrom runs it on a new, cleared instance.
 */
package com.google.android.apps.sidekick.proto.cards;

import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.entries.ActionPayload;

import java.io.IOException;

/**
 * The action of a click on a card: its type, its icon and whether the icon shows (bit 1), the group of entries it opens, and the payload it records.
 */
public final class ClickAction extends ExtendableMessageNano<ClickAction> {
    /**
     * Shared zero-length array for empty repeated ClickAction fields, created on first request; it
     * is volatile so the double-checked lock in emptyArray publishes it to other threads.
     */
    private static volatile ClickAction[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public int type;
    public ActionState icon;
    public boolean iconVisible;
    public EntryTreeNode group;
    public ActionPayload payload;

    public ClickAction() {
        clear();
    }

    public static ClickAction[] emptyArray() {
        // Checked once outside the lock to skip locking after the first call, and again inside it
        // so two threads racing on first use still create only one array.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClickAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to its default and sets cachedSize to -1 so the next size request
     * recomputes it; the constructor relies on this, and returning this allows chaining.
     */
    public final ClickAction clear() {
        this.bitField0 = 0;
        this.type = 0;
        this.icon = null;
        this.iconVisible = false;
        this.group = null;
        this.payload = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Type has no presence bit, so zero counts as unset and setType(0) makes writeTo leave field 1
     * out.
     */
    public final ClickAction setType(int value) {
        this.type = value;
        return this;
    }

    public final boolean hasIconVisible() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Sets bit 1 together with the value, so even false is written as field 3; without the bit,
     * false and unset would look the same.
     */
    public final ClickAction setIconVisible(boolean value) {
        this.iconVisible = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.icon != null) {
            output.writeMessage(2, this.icon);
        }
        // Gated by the presence bit rather than the value, so a false that was set or parsed is
        // written back.
        if ((this.bitField0 & 1) != 0) {
            output.writeBool(3, this.iconVisible);
        }
        if (this.group != null) {
            output.writeMessage(4, this.group);
        }
        if (this.payload != null) {
            output.writeMessage(5, this.payload);
        }
        // Appends the unknown fields that mergeFrom kept, after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.icon != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.icon);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.iconVisible);
        }
        if (this.group != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.group);
        }
        if (this.payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.payload);
        }
        return size;
    }

    @Override
    public final ClickAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number times 8 plus the wire type: 8 is field 1 and 24 is field 3
        // as varints, 18, 34 and 42 are fields 2, 4 and 5 as length-delimited messages, and 0
        // marks the end of input.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                case 18:
                    // An existing sub-message is reused, so a second field 2 entry merges into the
                    // first instead of replacing it, while scalars such as type just take the last
                    // value read.
                    if (this.icon == null) {
                        this.icon = new ActionState();
                    }
                    input.readMessage(this.icon);
                    break;
                case 24:
                    this.iconVisible = input.readBool();
                    this.bitField0 |= 1;
                    break;
                case 34:
                    if (this.group == null) {
                        this.group = new EntryTreeNode();
                    }
                    input.readMessage(this.group);
                    break;
                case 42:
                    if (this.payload == null) {
                        this.payload = new ActionPayload();
                    }
                    input.readMessage(this.payload);
                    break;
                default:
                    // Unrecognized tags are kept in unknownFieldData so they survive a round trip;
                    // a false return ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClickAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClickAction(), data);
    }
}
