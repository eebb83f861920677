/*
 * Encodes one entry as a nano protocol buffer message with a type, a nested trigger condition, a
 * dismiss flag and a trigger action. type, triggerCondition and dismissOnTrigger are written only
 * when they differ from 0, null or false. triggerAction is written whenever bit 8 of bitField0 is
 * set, so an explicit 0 that was read in is kept. writeTo and computeSerializedSize apply the same
 * conditions.
 */
package com.google.proto.sidekick.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One card of the entry tree: its type, and the trigger condition that shows, hides or dismisses it.
 */
public final class Entry extends ExtendableMessageNano {
    private static volatile Entry[] emptyArrayCache;
    public int type;
    public TriggerCondition triggerCondition;
    public boolean dismissOnTrigger;
    public int triggerAction;
    /** Presence bits of the optional fields; 8 marks triggerAction as set. */
    public int bitField0;

    public Entry() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array under InternalNano.LAZY_INIT_LOCK.
     */
    public static Entry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Entry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets all fields and the presence bits. A cachedSize of -1 forces the size to be recomputed
     * on the next query.
     */
    public final Entry clear() {
        this.type = 0;
        this.triggerCondition = null;
        this.dismissOnTrigger = false;
        this.triggerAction = 0;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A type of 0 is not written, so input with an explicit 0 and input without field 1
        // produce the same bytes when written back.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.triggerCondition != null) {
            output.writeMessage(2, this.triggerCondition);
        }
        if (this.dismissOnTrigger) {
            output.writeBool(3, this.dismissOnTrigger);
        }
        // Decided by the presence bit, not the value. A triggerAction read from input as 0 is
        // written back, while a 0 with the bit clear is dropped.
        if ((this.bitField0 & 8) != 0) {
            output.writeInt32(4, this.triggerAction);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.triggerCondition != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.triggerCondition);
        }
        if (this.dismissOnTrigger) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.dismissOnTrigger);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.triggerAction);
        }
        return size;
    }

    @Override
    public final Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    break;
                // A second occurrence of field 2 merges into the existing condition rather than
                // replacing it.
                case 18:
                    if (this.triggerCondition == null) {
                        this.triggerCondition = new TriggerCondition();
                    }
                    input.readMessage(this.triggerCondition);
                    break;
                case 24:
                    this.dismissOnTrigger = input.readBool();
                    break;
                case 32:
                    // Tag 32 is field 4 as a varint. Recording bit 8 keeps the value written out
                    // even when it is 0.
                    this.triggerAction = input.readInt32();
                    this.bitField0 |= 8;
                    break;
                default:
                    // Keeps unrecognized fields for writeTo. Stops when storeUnknownField returns
                    // false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
