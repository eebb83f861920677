/*
 * Holds one logged opt-in step as a nano protocol buffer message and converts it to and from the
 * wire format. Five scalar int fields are written only when their bit in hasBits is set. Two
 * repeated int lists are written with one tag per value. The setters, clear and mergeFrom keep
 * hasBits in step with the scalar fields, and computeSerializedSize must count exactly the bytes
 * that writeTo emits. parseFrom builds a fresh instance and fills it through mergeFrom.
 */
package com.google.proto.sidekick.logging.events;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A logged step of the opt-in flow. Bits of hasBits: 1 action, 2 event id, 4 source, 8 mode, 16 status.
 */
public final class OptInLogEvent extends ExtendableMessageNano {
    /**
     * Zero-length array handed out by emptyArray. It is volatile so that a thread which sees it
     * non-null also sees the fully constructed array in the double-checked initialization below.
     */
    private static volatile OptInLogEvent[] emptyArrayCache;
    public int action;
    public int eventId;
    public int source;
    public int mode;
    public int status;
    public int[] settingIds;
    public int[] declinedSettingIds;
    /** Presence bits of the fields that have has-methods. */
    public int hasBits;

    /**
     * Starts from the same state as clear, so a new event has no presence bits set and writes no
     * scalar fields.
     */
    public OptInLogEvent() {
        clear();
    }

    /**
     * The presence bit, not the value, decides whether writeTo emits field 1. For example,
     * setAction(0) still writes tag 8 followed by value 0, which is two bytes.
     */
    public final OptInLogEvent setAction(int value) {
        this.action = value;
        this.hasBits |= 1;
        return this;
    }

    /**
     * Sets bit 4, so field 3 is written even when the value is 0.
     */
    public final OptInLogEvent setSource(int value) {
        this.source = value;
        this.hasBits |= 4;
        return this;
    }

    /**
     * Sets bit 8, so field 4 is written even when the value is 0.
     */
    public final OptInLogEvent setMode(int value) {
        this.mode = value;
        this.hasBits |= 8;
        return this;
    }

    /**
     * Creates the array once under the library-wide InternalNano.LAZY_INIT_LOCK, so every caller
     * gets the same instance. The second null check stops a thread that waited on the lock from
     * creating the array a second time.
     */
    public static OptInLogEvent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new OptInLogEvent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field and presence bit and drops kept unknown fields. A cachedSize of -1 marks
     * the serialized size as not computed, so the next size query recomputes it. Returns this so
     * calls can be chained.
     */
    public final OptInLogEvent clear() {
        this.action = 0;
        this.eventId = 0;
        this.source = 0;
        this.mode = 0;
        this.status = 0;
        this.settingIds = WireFormatNano.eVP;
        this.declinedSettingIds = WireFormatNano.eVP;
        this.hasBits = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each scalar is emitted only when its presence bit is set. A field holding 0 with its bit
        // clear is left out entirely.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.action);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.eventId);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.source);
        }
        if ((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.mode);
        }
        if ((this.hasBits & 16) != 0) {
            output.writeInt32(5, this.status);
        }
        // Repeated values are written unpacked, one field-6 tag per element. An empty or null
        // array writes nothing.
        if (this.settingIds != null) {
            for (int i = 0; i < this.settingIds.length; i++) {
                output.writeInt32(6, this.settingIds[i]);
            }
        }
        if (this.declinedSettingIds != null) {
            for (int i = 0; i < this.declinedSettingIds.length; i++) {
                output.writeInt32(7, this.declinedSettingIds[i]);
            }
        }
        // Appends the unknown fields kept by mergeFrom, so they survive a parse-and-write round
        // trip.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must test exactly the same conditions as writeTo, field by field. Otherwise a buffer
        // sized from this result will not match the bytes actually written.
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.eventId);
        }
        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.source);
        }
        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
        }
        if ((this.hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }
        if (this.settingIds != null) {
            for (int i = 0; i < this.settingIds.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32Size(6, this.settingIds[i]);
            }
        }
        if (this.declinedSettingIds != null) {
            for (int i = 0; i < this.declinedSettingIds.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, this.declinedSettingIds[i]);
            }
        }
        return size;
    }

    @Override
    public final OptInLogEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until readTag returns 0 at the end of input. A tag is the field number times
        // 8 plus the wire type, so 8 is field 1 as a varint, while 48 and 50 are field 6 as a
        // varint and as a length-delimited packed block.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.action = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.eventId = input.readInt32();
                    this.hasBits |= 2;
                    break;
                case 24:
                    this.source = input.readInt32();
                    this.hasBits |= 4;
                    break;
                case 32:
                    this.mode = input.readInt32();
                    this.hasBits |= 8;
                    break;
                case 40:
                    this.status = input.readInt32();
                    this.hasBits |= 16;
                    break;
                // getRepeatedFieldArrayLength counts how many field-6 tags follow in a row from
                // here, and the array grows by that count after the values already held. Each loop
                // pass reads a value and then consumes the next repeated tag. The final value is
                // read without a tag, so the outer readTag sees the following field. Example: with
                // 2 held and 3 in a row, grown has length 5; indexes 2 and 3 each consume a tag,
                // and index 4 does not.
                case 48: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    int i = this.settingIds == null ? 0 : this.settingIds.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.settingIds, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readInt32();
                        input.readTag();
                    }
                    grown[i] = input.readInt32();
                    this.settingIds = grown;
                    break;
                }
                case 50: {
                    // The length prefix becomes a read limit. The first pass reads values only to
                    // count them, then rewinds to start, and the second pass stores them. popLimit
                    // restores the enclosing limit. Example: a block of 3 values with 1 already
                    // held gives an array of 4.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    while (!input.isAtEnd()) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    int i = this.settingIds == null ? 0 : this.settingIds.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.settingIds, 0, grown, 0, i);
                    }
                    for (; i < grown.length; i++) {
                        grown[i] = input.readInt32();
                    }
                    this.settingIds = grown;
                    input.popLimit(limit);
                    break;
                }
                case 56: {
                    // Unpacked field 7, appended to declinedSettingIds the same way field 6 is
                    // appended to settingIds.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                    int i = this.declinedSettingIds == null ? 0 : this.declinedSettingIds.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.declinedSettingIds, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readInt32();
                        input.readTag();
                    }
                    grown[i] = input.readInt32();
                    this.declinedSettingIds = grown;
                    break;
                }
                case 58: {
                    // Packed field 7, counted and then read in two passes as for field 6.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    while (!input.isAtEnd()) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    int i = this.declinedSettingIds == null ? 0 : this.declinedSettingIds.length;
                    int[] grown = new int[i + count];
                    if (i != 0) {
                        System.arraycopy(this.declinedSettingIds, 0, grown, 0, i);
                    }
                    for (; i < grown.length; i++) {
                        grown[i] = input.readInt32();
                    }
                    this.declinedSettingIds = grown;
                    input.popLimit(limit);
                    break;
                }
                default:
                    // Unrecognized tags are kept by storeUnknownField for writeTo to re-emit. When
                    // it returns false, parsing stops and the event is returned as filled so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static OptInLogEvent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole byte array into a new event. Malformed input throws
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new OptInLogEvent(), data);
    }
}
