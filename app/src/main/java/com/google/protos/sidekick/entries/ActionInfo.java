/*
 * Converts one card action to and from the protobuf wire format. Presence follows three rules. id,
 * type, invalidatesEntries and label are written only when non-zero, true or non-empty. pending,
 * state and payload are written when their bit in bitField is set, which only the setters and
 * mergeFrom do. details is written when non-null. writeTo and computeSerializedSize test the same
 * conditions, so the size matches the output, and unrecognised fields are kept and written back
 * after the known ones.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** One action that a card offers (its type says what it does) and whether running it makes the shown entries stale. */
public final class ActionInfo extends ExtendableMessageNano<ActionInfo> {
    private static volatile ActionInfo[] emptyArrayCache;
    public int id;
    public int type;
    public boolean invalidatesEntries;
    /** Bit 8 is set once pending has been given. */
    public int bitField;
    /** Whether the action still waits to be sent. */
    public boolean pending;
    /** The state the action reports, such as the feedback state of a card; bit 16 once given. */
    public int state;
    /** What the server is sent back when the action is undone; bit 32 marks it set. */
    public String payload;
    /** The text that a button for the action shows. */
    public String label;
    /** The title and description of what the action opens; null when it opens nothing of its own. */
    public EntryDetails details;

    public ActionInfo() {
        clear();
    }

    public static ActionInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resetting bitField makes pending, state and payload absent, and the empty label and null
     * details are also treated as absent, so a cleared action writes only unknown fields, and it
     * has none.
     */
    public ActionInfo clear() {
        id = 0;
        type = 0;
        invalidatesEntries = false;
        bitField = 0;
        pending = false;
        state = 0;
        payload = "";
        label = "";
        details = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * No presence bit is set: type is written only when non-zero, so setType(0) leaves it out of
     * the output.
     */
    public ActionInfo setType(int value) {
        this.type = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != 0) {
            output.writeInt32(1, id);
        }
        if (type != 0) {
            output.writeInt32(2, type);
        }
        // Only a true value is written; false cannot be told apart from absent.
        if (invalidatesEntries) {
            output.writeBool(3, invalidatesEntries);
        }
        if ((bitField & 8) != 0) {
            output.writeBool(4, pending);
        }
        if ((bitField & 16) != 0) {
            output.writeInt32(5, state);
        }
        if ((bitField & 32) != 0) {
            output.writeString(6, payload);
        }
        // label has no bit; an empty label counts as absent, the same test that hasLabel uses.
        if (!label.isEmpty()) {
            output.writeString(7, label);
        }
        if (details != null) {
            output.writeMessage(8, details);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (invalidatesEntries) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, invalidatesEntries);
        }
        if ((bitField & 8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, pending);
        }
        if ((bitField & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, state);
        }
        if ((bitField & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, payload);
        }
        if (!label.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, label);
        }
        if (details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, details);
        }
        return size;
    }

    @Override
    public ActionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    id = input.readInt32();
                    break;
                case 16:
                    type = input.readInt32();
                    break;
                case 24:
                    invalidatesEntries = input.readBool();
                    break;
                case 32:
                    pending = input.readBool();
                    bitField |= 8;
                    break;
                case 40:
                    state = input.readInt32();
                    bitField |= 16;
                    break;
                case 50:
                    payload = input.readString();
                    bitField |= 32;
                    break;
                case 58:
                    label = input.readString();
                    break;
                case 66:
                    // An existing details object is reused, so a second field 8 merges into it
                    // instead of replacing it.
                    if (details == null) {
                        details = new EntryDetails();
                    }
                    input.readMessage(details);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Sets bit 8, so false is still written once given, unlike invalidatesEntries.
     */
    public ActionInfo setPending(boolean value) {
        pending = value;
        bitField |= 8;
        return this;
    }

    /**
     * Sets bit 16, so a state of 0 is still written once given.
     */
    public ActionInfo setState(int value) {
        state = value;
        bitField |= 16;
        return this;
    }

    public boolean hasLabel() {
        return !label.isEmpty();
    }

    public boolean hasPayload() {
        return (bitField & 32) != 0;
    }

    /**
     * Rejects null before marking the payload present, so writeTo never meets a null payload that
     * bit 32 marks as set.
     */
    public ActionInfo setPayload(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        payload = value;
        bitField |= 32;
        return this;
    }

    public static ActionInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionInfo(), data);
    }
}
