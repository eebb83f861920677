/*
 * Holds three boolean flags as a protobuf nano message and converts them to and from the wire
 * format. A flag is written only when its bit in bitField0 is set, so a flag set to false on
 * purpose still goes on the wire, while an untouched flag does not. setHidden and mergeFrom set
 * the bits, and clear resets them. writeTo and computeSerializedSize test the same bits in the
 * same order, so the reported size matches the bytes written.
 */
package com.google.android.apps.sidekick.calendar.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What the user did with a calendar entry; bits 1, 2 and 4 of bitField0 mark hidden, dismissed and snoozed as set.
 */
public final class ClientState extends ExtendableMessageNano {
    /**
     * One zero-length array shared by every caller of emptyArray; volatile so other threads see
     * the array assigned inside the locked branch.
     */
    private static volatile ClientState[] emptyArrayCache;
    public boolean hidden;
    public boolean dismissed;
    public boolean snoozed;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public ClientState() {
        // Starting from clear gives the same state as an empty parse: all flags false, no bits
        // set, and cachedSize -1, meaning the size has not been computed yet.
        clear();
    }

    public final ClientState setHidden(boolean value) {
        this.hidden = value;
        // With bit 1 set, writeTo emits field 1 even when value is false; the method returns this
        // so calls can be chained.
        this.bitField0 |= 1;
        return this;
    }

    public static ClientState[] emptyArray() {
        // The array is checked once without the lock as a fast path and again inside it, so two
        // racing threads still create only one array.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClientState[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ClientState clear() {
        this.hidden = false;
        this.dismissed = false;
        this.snoozed = false;
        this.bitField0 = 0;
        // Dropping unknown fields and the cached size lets a reused instance serialize as if it
        // were new.
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeBool(1, this.hidden);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeBool(2, this.dismissed);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeBool(3, this.snoozed);
        }
        // Fields kept by storeUnknownField are written after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.hidden);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.dismissed);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.snoozed);
        }
        return size;
    }

    @Override
    public final ClientState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted. A tag is the field number times 8 plus the
                // wire type, so 8, 16 and 24 are fields 1, 2 and 3 as varints (wire type 0).
                case 0:
                    return this;
                case 8:
                    this.hidden = input.readBool();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.dismissed = input.readBool();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.snoozed = input.readBool();
                    this.bitField0 |= 4;
                    break;
                default:
                    // Unrecognized tags are kept for later re-serialization; a false return, as
                    // for an end-group tag, ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClientState parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientState(), data);
    }
}
