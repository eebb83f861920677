/*
 * Carries one map marker as a nano protobuf message with fields 1 location, 2 label and 3 color.
 * writeTo and computeSerializedSize test the same conditions, so a field left at its default (null
 * location, empty label, zero color) is neither written nor counted. After a round trip, such a
 * field cannot be told from one that was never set. mergeFrom overwrites label and color with the
 * last value read, but merges repeated location records into one object.
 */
package com.google.proto.sidekick.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A marker on a static map: where it stands, its label and its colour (ARGB, 0 for the map's own). */
public final class Marker extends ExtendableMessageNano<Marker> {
    private static volatile Marker[] emptyArrayCache;
    public com.google.protos.sidekick.calendar.GeoLocation location;
    public String label;
    public int color;

    public Marker() {
        clear();
    }

    public static Marker[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Marker[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Restores defaults and drops stored unknown fields; the constructor relies on this, so label
     * is never null when writeTo calls isEmpty.
     */
    public Marker clear() {
        location = null;
        label = "";
        color = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (location != null) {
            output.writeMessage(1, location);
        }
        if (!label.isEmpty()) {
            output.writeString(2, label);
        }
        // A colour whose top bit is set, such as any with alpha 0xFF, is a negative int32 and
        // encodes as a 10-byte varint plus one tag byte.
        if (color != 0) {
            output.writeInt32(3, color);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, location);
        }
        if (!label.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, label);
        }
        if (color != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, color);
        }
        return size;
    }

    @Override
    public Marker mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (location == null) {
                        location = new com.google.protos.sidekick.calendar.GeoLocation();
                    }
                    input.readMessage(location);
                    break;
                case 18:
                    label = input.readString();
                    break;
                // Tag 24 is field 3 as a varint (3*8+0).
                case 24:
                    color = input.readInt32();
                    break;
                default:
                    // A false result stops parsing and returns the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Marker parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Marker(), data);
    }
}
