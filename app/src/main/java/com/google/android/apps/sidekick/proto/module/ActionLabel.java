/*
 * Holds an action label's texts and flag and converts them to and from the protobuf wire format.
 * Each of the five scalar fields has its own presence bit in bitField0_ (title 1, secondaryLabel
 * 2, justification 4, contentDescription 8, allCaps 16), set by mergeFrom and by setTitle. writeTo
 * and computeSerializedSize emit a scalar only when its bit is on, so a string assigned directly
 * to its field is not written. secondaryAction is a nested ClientAction, written whenever it is
 * non-null.
 */
package com.google.android.apps.sidekick.proto.module;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The label of an action module: title, secondary label, justification, description and caps, with the action of its secondary label.
 */
public final class ActionLabel extends ExtendableMessageNano<ActionLabel> {
    /**
     * Shared zero-length array handed out by emptyArray, created once under the library's
     * lazy-init lock.
     */
    private static volatile ActionLabel[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0_;
    public String title;
    public String secondaryLabel;
    public String justification;
    public String contentDescription;
    public boolean allCaps;
    public ClientAction secondaryAction;

    public ActionLabel() {
        clear();
    }

    public static ActionLabel[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionLabel[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ActionLabel clear() {
        // Zeroing the bits matters as much as resetting the strings: with stale bits set, writeTo
        // would still emit the reset fields as empty strings.
        this.bitField0_ = 0;
        this.title = "";
        this.secondaryLabel = "";
        this.justification = "";
        this.contentDescription = "";
        this.allCaps = false;
        this.secondaryAction = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * True after field 3 was parsed, even when its text is empty; assigning justification directly
     * leaves it false.
     */
    public final boolean hasJustification() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Null is rejected, so a title flagged by bit 1 always holds a string; an empty title is
     * accepted and still written.
     */
    public final ActionLabel setTitle(String title) {
        if (title == null) {
            throw new NullPointerException();
        }
        this.title = title;
        this.bitField0_ |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.secondaryLabel);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeString(3, this.justification);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeString(4, this.contentDescription);
        }
        // allCaps is gated by its bit, so an explicit false is still written as field 5.
        if ((this.bitField0_ & 16) != 0) {
            output.writeBool(5, this.allCaps);
        }
        if (this.secondaryAction != null) {
            output.writeMessage(6, this.secondaryAction);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.secondaryLabel);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.justification);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.contentDescription);
        }
        if ((this.bitField0_ & 16) != 0) {
            // One tag plus one byte for the bool varint, matching writeBool in writeTo.
            size += CodedOutputByteBufferNano.computeTagSize(5) + 1;
        }
        if (this.secondaryAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.secondaryAction);
        }
        return size;
    }

    @Override
    public final ActionLabel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18, 26 and 34 are the strings of fields 1 to 4, 40 is the bool of field 5
            // and 50 the message of field 6; 0 ends the input.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    this.secondaryLabel = input.readString();
                    this.bitField0_ |= 2;
                    break;
                case 26:
                    this.justification = input.readString();
                    this.bitField0_ |= 4;
                    break;
                case 34:
                    this.contentDescription = input.readString();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.allCaps = input.readBool();
                    this.bitField0_ |= 16;
                    break;
                case 50:
                    // Reuses an already parsed secondaryAction, so repeated field 6 entries merge
                    // into one message.
                    if (this.secondaryAction == null) {
                        this.secondaryAction = new ClientAction();
                    }
                    input.readMessage(this.secondaryAction);
                    break;
                default:
                    // Unrecognized tags are kept in unknownFieldData and written back by
                    // super.writeTo; a false return ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionLabel parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionLabel(), data);
    }
}
