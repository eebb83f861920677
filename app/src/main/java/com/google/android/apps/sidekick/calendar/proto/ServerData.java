/*
 * Bundles what the server sent for one calendar event — an id, a hash, a notification time, a
 * location flag, a LatLng and an Entry — as a protobuf nano message. Only notificationTimeSeconds
 * has a presence bit. The strings are written when non-empty, the flag when true, and the two
 * nested messages when non-null. mergeFrom creates each nested message the first time its field
 * appears and merges later occurrences into that same object. writeTo and computeSerializedSize
 * check the same conditions in the same order, so their sizes agree.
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
 * What the server sent for a calendar event: its id and hash, when to notify, where it is, and the entry to show.
 */
public final class ServerData extends ExtendableMessageNano {
    /**
     * Shared zero-length array for emptyArray, published through a volatile field.
     */
    private static volatile ServerData[] emptyArrayCache;
    public String eventId;
    public String hash;
    public int notificationTimeSeconds;
    public boolean locationKnown;
    public LatLng geoLocation;
    public com.google.protos.sidekick.entries.Entry entry;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public ServerData() {
        clear();
    }

    /**
     * Bit 1 is set only by mergeFrom in this class, so a notification time of 0 read from the wire
     * still counts as present.
     */
    public final boolean hasNotificationTime() {
        return (this.bitField0 & 1) != 0;
    }

    public static ServerData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ServerData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ServerData clear() {
        this.eventId = "";
        this.hash = "";
        this.notificationTimeSeconds = 0;
        this.locationKnown = false;
        // Nested messages default to null rather than empty instances; writeTo tests for null to
        // decide whether to write them.
        this.geoLocation = null;
        this.entry = null;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.eventId != null && !this.eventId.equals("")) {
            output.writeString(1, this.eventId);
        }
        if (this.hash != null && !this.hash.equals("")) {
            output.writeString(2, this.hash);
        }
        if ((this.bitField0 & 1) != 0) {
            // Written even when it is 0, as long as bit 1 is set.
            output.writeInt32(3, this.notificationTimeSeconds);
        }
        if (this.locationKnown) {
            output.writeBool(4, this.locationKnown);
        }
        if (this.geoLocation != null) {
            // writeMessage puts the nested message's length before its bytes, and that length
            // comes from the LatLng's own computeSerializedSize.
            output.writeMessage(5, this.geoLocation);
        }
        if (this.entry != null) {
            output.writeMessage(6, this.entry);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.eventId != null && !this.eventId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.eventId);
        }
        if (this.hash != null && !this.hash.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.hash);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.notificationTimeSeconds);
        }
        if (this.locationKnown) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.locationKnown);
        }
        if (this.geoLocation != null) {
            // computeMessageSize counts the tag, a length varint and the nested size; a LatLng
            // with both coordinates set is 18 bytes, so this adds 1 + 1 + 18 = 20.
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.geoLocation);
        }
        if (this.entry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.entry);
        }
        return size;
    }

    @Override
    public final ServerData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2 with wire type 2; 24 and 32 are varints; 42 and 50
                // are fields 5 and 6 as length-delimited messages.
                case 10:
                    this.eventId = input.readString();
                    break;
                case 18:
                    this.hash = input.readString();
                    break;
                case 24:
                    this.notificationTimeSeconds = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 32:
                    this.locationKnown = input.readBool();
                    break;
                case 42:
                    // Reusing an existing geoLocation merges a repeated field-5 entry into the
                    // same object instead of replacing it.
                    if (this.geoLocation == null) {
                        this.geoLocation = new LatLng();
                    }
                    input.readMessage(this.geoLocation);
                    break;
                case 50:
                    // Entry follows the same create-once, then merge rule as geoLocation.
                    if (this.entry == null) {
                        this.entry = new com.google.protos.sidekick.entries.Entry();
                    }
                    input.readMessage(this.entry);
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
     * Throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static ServerData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ServerData(), data);
    }
}
