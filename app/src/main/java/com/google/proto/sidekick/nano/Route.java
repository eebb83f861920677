/*
 * Holds a route as a nano protobuf message: field 1 is travelMode as an int32 varint, and field 2
 * is a repeated list of GeoLocation waypoints. writeTo and computeSerializedSize walk the same
 * conditions, skipping a zero travelMode and any null array slot, so the computed size matches the
 * bytes written. mergeFrom appends each field-2 record to the end of waypoints, keeping their
 * order on the wire.
 */
package com.google.proto.sidekick.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A route that a static map draws: how it is travelled and the points that it passes, in order. */
public final class Route extends ExtendableMessageNano<Route> {
    private static volatile Route[] emptyArrayCache;
    public int travelMode;
    public com.google.protos.sidekick.calendar.GeoLocation[] waypoints;

    public Route() {
        clear();
    }

    public static Route[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Route[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public Route clear() {
        travelMode = 0;
        // Starts from the shared empty array rather than null, so the loops and the length-based
        // growth in mergeFrom need no null check.
        waypoints = com.google.protos.sidekick.calendar.GeoLocation.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (travelMode != 0) {
            output.writeInt32(1, travelMode);
        }
        // Null slots are skipped, so a route built with gaps serializes only its non-null points.
        for (com.google.protos.sidekick.calendar.GeoLocation element : waypoints) {
            if (element != null) {
                output.writeMessage(2, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (travelMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, travelMode);
        }
        for (com.google.protos.sidekick.calendar.GeoLocation element : waypoints) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
        }
        return size;
    }

    @Override
    public Route mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    travelMode = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited (2*8+2).
                case 18: {
                    com.google.protos.sidekick.calendar.GeoLocation element = new com.google.protos.sidekick.calendar.GeoLocation();
                    input.readMessage(element);
                    // The array is copied one slot longer per waypoint, so reading three waypoints
                    // takes the length from 0 to 1 to 2 to 3; merging into a route that already
                    // has points appends after them.
                    com.google.protos.sidekick.calendar.GeoLocation[] grown = java.util.Arrays.copyOf(waypoints, waypoints.length + 1);
                    grown[waypoints.length] = element;
                    waypoints = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * If data lacks field 1, travelMode keeps its default of zero.
     */
    public static Route parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Route(), data);
    }
}
