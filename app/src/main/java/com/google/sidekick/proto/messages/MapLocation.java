/*
 * Carries a place name and a nested GeoLocation message and converts them to and from protobuf
 * bytes. A field counts as present only by its value: name when not empty, location when not null.
 * Reading a location merges into any instance already held rather than replacing it.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The place that a map is centred on: its name and where it is. */
public final class MapLocation extends ExtendableMessageNano<MapLocation> {
    /**
     * Shared zero-length array, built lazily under the library's init lock; volatile lets the
     * unlocked first check see a fully built array.
     */
    private static volatile MapLocation[] emptyArrayCache;
    public String name;
    public com.google.protos.sidekick.calendar.GeoLocation location;

    public MapLocation() {
        clear();
    }

    public static MapLocation[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new MapLocation[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * name is reset to "" rather than null because writeTo and computeSerializedSize call isEmpty
     * on it.
     */
    public MapLocation clear() {
        name = "";
        location = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.isEmpty()) {
            output.writeString(1, name);
        }
        // The nested message is written length-prefixed, with the length taken from its own
        // serialized size.
        if (location != null) {
            output.writeMessage(2, location);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, location);
        }
        return size;
    }

    @Override
    public MapLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a repeated occurrence overwrites the
                // earlier name.
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    // Creating the object only when null means a second field-2 occurrence merges
                    // into the first location, as protobuf does for embedded messages.
                    if (location == null) {
                        location = new com.google.protos.sidekick.calendar.GeoLocation();
                    }
                    input.readMessage(location);
                    break;
                default:
                    // Unknown fields are stored for re-emission by super.writeTo; a false return,
                    // on an end-group tag, stops the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MapLocation parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MapLocation(), data);
    }
}
