/*
 * Describes one place as a nano protobuf message: field 1 name, field 2 address and field 3
 * location. writeTo and computeSerializedSize skip the same defaults, empty strings and a null
 * location, so their results stay in step; an empty name therefore never reaches the wire.
 * mergeFrom reads until tag 0, keeps the last name and address seen, and folds every location
 * record into a single GeoLocation.
 */
package com.google.proto.sidekick.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A place that a static map shows: its name, its address and where it is. */
public final class Place extends ExtendableMessageNano<Place> {
    private static volatile Place[] emptyArrayCache;
    public String name;
    public String address;
    public com.google.protos.sidekick.calendar.GeoLocation location;

    public Place() {
        clear();
    }

    public static Place[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Place[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Strings reset to empty rather than null, since writeTo and computeSerializedSize call
     * isEmpty on them.
     */
    public Place clear() {
        name = "";
        address = "";
        location = null;
        unknownFieldData = null;
        // Marks the cached size stale so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!name.isEmpty()) {
            output.writeString(1, name);
        }
        if (!address.isEmpty()) {
            output.writeString(2, address);
        }
        if (location != null) {
            output.writeMessage(3, location);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!address.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, address);
        }
        if (location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, location);
        }
        return size;
    }

    @Override
    public Place mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    address = input.readString();
                    break;
                // Tag 26 is field 3, length-delimited (3*8+2); the first record creates location,
                // and later ones merge into it.
                case 26:
                    if (location == null) {
                        location = new com.google.protos.sidekick.calendar.GeoLocation();
                    }
                    input.readMessage(location);
                    break;
                default:
                    // Unknown tags are kept with the message, so super.writeTo writes them out
                    // again.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Starts from a new Place, so fields absent from data keep their defaults.
     */
    public static Place parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Place(), data);
    }
}
