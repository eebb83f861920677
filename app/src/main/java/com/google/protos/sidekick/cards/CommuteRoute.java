/*
 * Holds one commute route as a nano protocol buffer message and converts it to and from the wire
 * format. The setters record which optional scalars are present in bitField0. writeTo and
 * computeSerializedSize emit only fields whose bit is set, plus routeAction when non-null, then
 * any unknown fields kept from parsing. mergeFrom reads tags until the input ends and sets the
 * same bits, so a parse-then-write round trip keeps which fields were present. parseFrom runs
 * mergeFrom on a fresh instance.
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
 * One way to a commute destination: its travel time in minutes, the traffic on it (1 light, 2 moderate, 3 heavy), the arrival time (seconds since the epoch), a summary such as the road it takes, whether it is one of several routes of similar time, and its navigation action.
 */
public final class CommuteRoute extends ExtendableMessageNano<CommuteRoute> {
    /**
     * A shared zero-length array that emptyArray builds once, on first use.
     */
    private static volatile CommuteRoute[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public int travelTimeMinutes;
    public int trafficStatus;
    public long etaSeconds;
    public String summary;
    public boolean multipleRoutes;
    /**
     * Has no presence bit: null means absent, and a non-null value is always written as field 6.
     */
    public RouteAction routeAction;

    public CommuteRoute() {
        clear();
    }

    /**
     * Uses double-checked locking on the library's lazy-init lock; the volatile field lets later
     * calls see the array without taking the lock.
     */
    public static CommuteRoute[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CommuteRoute[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets all values and clears every presence bit, so only kept unknown data (none after this)
     * would be written; a cachedSize of -1 marks the size as not yet computed.
     */
    public final CommuteRoute clear() {
        this.bitField0 = 0;
        this.travelTimeMinutes = 0;
        this.trafficStatus = 0;
        this.etaSeconds = 0L;
        this.summary = "";
        this.multipleRoutes = false;
        this.routeAction = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTravelTimeMinutes() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Setters mark the field present, unlike plain assignment to the public fields: assigning
     * travelTimeMinutes without bit 1 leaves it out of writeTo, while a 0 set here is still
     * written.
     */
    public final CommuteRoute setTravelTimeMinutes(int value) {
        this.travelTimeMinutes = value;
        this.bitField0 |= 1;
        return this;
    }

    public final CommuteRoute setTrafficStatus(int value) {
        this.trafficStatus = value;
        this.bitField0 |= 2;
        return this;
    }

    public final boolean hasEtaSeconds() {
        return (this.bitField0 & 4) != 0;
    }

    public final CommuteRoute setEtaSeconds(long value) {
        this.etaSeconds = value;
        this.bitField0 |= 4;
        return this;
    }

    public final CommuteRoute setSummary(String value) {
        this.summary = value;
        this.bitField0 |= 8;
        return this;
    }

    public final boolean hasMultipleRoutes() {
        return (this.bitField0 & 16) != 0;
    }

    public final CommuteRoute setMultipleRoutes(boolean value) {
        this.multipleRoutes = value;
        this.bitField0 |= 16;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order. Each condition here must match the one in
        // computeSerializedSize, because that size becomes the length prefix when this message is
        // nested.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.travelTimeMinutes);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.trafficStatus);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt64(3, this.etaSeconds);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.summary);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeBool(5, this.multipleRoutes);
        }
        if (this.routeAction != null) {
            output.writeMessage(6, this.routeAction);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the stored unknown fields, which super.writeTo appends last.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.travelTimeMinutes);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.trafficStatus);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.etaSeconds);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.summary);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.multipleRoutes);
        }
        if (this.routeAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.routeAction);
        }
        return size;
    }

    @Override
    public final CommuteRoute mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // varint, 34 is field 4 length-delimited (4<<3 | 2), and 50 is field 6.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                case 8:
                    this.travelTimeMinutes = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.trafficStatus = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.etaSeconds = input.readInt64();
                    this.bitField0 |= 4;
                    break;
                case 34:
                    this.summary = input.readString();
                    this.bitField0 |= 8;
                    break;
                case 40:
                    this.multipleRoutes = input.readBool();
                    this.bitField0 |= 16;
                    break;
                case 50:
                    // A second field 6 merges into the existing RouteAction instead of replacing
                    // it.
                    if (this.routeAction == null) {
                        this.routeAction = new RouteAction();
                    }
                    input.readMessage(this.routeAction);
                    break;
                default:
                    // Unrecognized fields are kept in unknownFieldData and written back by
                    // super.writeTo; a false return stops parsing.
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
    public static CommuteRoute parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommuteRoute(), data);
    }
}
