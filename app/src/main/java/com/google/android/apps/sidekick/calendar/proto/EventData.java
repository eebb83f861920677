/*
 * Carries a calendar event's provider id, title, times, type, address and account as a protobuf
 * nano message. The fields fall into two groups. providerId, addressValid, accountName and
 * accountType are written only when their bitField0 bit is set, so a zero or empty value can still
 * be sent. The other fields are written only when they are non-zero or non-empty, so their
 * defaults never reach the wire. writeTo and computeSerializedSize apply the same test field by
 * field, keeping the computed size equal to the bytes written.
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
 * An event as the calendar provider holds it. Times are in milliseconds, except endTimeSeconds.
 */
public final class EventData extends ExtendableMessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray; volatile so a thread that skips the
     * lock still sees the assigned array.
     */
    private static volatile EventData[] emptyArrayCache;
    public long providerId;
    public String title;
    public long startTime;
    public long endTime;
    public long endTimeSeconds;
    public int eventType;
    public String address;
    public boolean addressValid;
    public String accountName;
    public String accountType;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public EventData() {
        clear();
    }

    /**
     * True only once field 1 has been read; a providerId of 0 with the bit set still counts as
     * present.
     */
    public final boolean hasProviderId() {
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasAddressValid() {
        return (this.bitField0 & 2) != 0;
    }

    /**
     * Reports only bit 2048, the accountName bit; accountType has its own bit, 4096, which this
     * method does not test.
     */
    public final boolean hasAccountInfo() {
        return (this.bitField0 & 2048) != 0;
    }

    /**
     * Returns the same zero-length array on every call; it is built once, under the library's
     * shared lazy-init lock.
     */
    public static EventData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EventData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EventData clear() {
        this.providerId = 0L;
        // Strings default to "" rather than null, so the equals("") checks in writeTo treat an
        // untouched title or address as empty.
        this.title = "";
        this.startTime = 0L;
        this.endTime = 0L;
        this.endTimeSeconds = 0L;
        this.eventType = 0;
        this.address = "";
        this.addressValid = false;
        this.accountName = "";
        this.accountType = "";
        // Clearing the bits also makes hasProviderId, hasAddressValid and hasAccountInfo return
        // false.
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // Presence-tracked: written even when providerId is 0, as long as bit 1 is set.
            output.writeInt64(1, this.providerId);
        }
        // A null title is skipped here and does not reach writeString.
        if (this.title != null && !this.title.equals("")) {
            output.writeString(2, this.title);
        }
        // A time of 0 is not told apart from an unset one and is never written. For example,
        // startTime 1 adds one tag byte and one varint byte, while startTime 0 adds nothing.
        if (this.startTime != 0L) {
            output.writeInt64(3, this.startTime);
        }
        if (this.endTime != 0L) {
            output.writeInt64(4, this.endTime);
        }
        if (this.endTimeSeconds != 0L) {
            output.writeInt64(5, this.endTimeSeconds);
        }
        if (this.eventType != 0) {
            output.writeInt32(6, this.eventType);
        }
        if (this.address != null && !this.address.equals("")) {
            output.writeString(7, this.address);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeBool(8, this.addressValid);
        }
        // Bits 2048 and 4096 (1<<11 and 1<<12) mark accountName and accountType; an empty string
        // whose bit is set is still written.
        if ((this.bitField0 & 2048) != 0) {
            output.writeString(9, this.accountName);
        }
        if ((this.bitField0 & 4096) != 0) {
            output.writeString(10, this.accountType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each branch mirrors the matching branch in writeTo; changing one without the other makes
        // the cached size disagree with the bytes writeTo emits.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.providerId);
        }
        if (this.title != null && !this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
        }
        if (this.startTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime);
        }
        if (this.endTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.endTime);
        }
        if (this.endTimeSeconds != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.endTimeSeconds);
        }
        if (this.eventType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.eventType);
        }
        if (this.address != null && !this.address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.address);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.addressValid);
        }
        if ((this.bitField0 & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.accountName);
        }
        if ((this.bitField0 & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.accountType);
        }
        return size;
    }

    @Override
    public final EventData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Varint fields have wire type 0 and strings have type 2: 8 is field 1 (1*8+0), 18
                // is field 2 (2*8+2), and 74 and 82 are fields 9 and 10.
                case 8:
                    this.providerId = input.readInt64();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    // No presence bit: a second field-2 entry just replaces the earlier title.
                    this.title = input.readString();
                    break;
                case 24:
                    this.startTime = input.readInt64();
                    break;
                case 32:
                    this.endTime = input.readInt64();
                    break;
                case 40:
                    this.endTimeSeconds = input.readInt64();
                    break;
                case 48:
                    this.eventType = input.readInt32();
                    break;
                case 58:
                    this.address = input.readString();
                    break;
                case 64:
                    this.addressValid = input.readBool();
                    this.bitField0 |= 2;
                    break;
                case 74:
                    this.accountName = input.readString();
                    this.bitField0 |= 2048;
                    break;
                case 82:
                    this.accountType = input.readString();
                    this.bitField0 |= 4096;
                    break;
                default:
                    // Unknown tags are stored for re-serialization; a false return ends this
                    // message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes; any field missing from data
     * keeps its clear default.
     */
    public static EventData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EventData(), data);
    }
}
