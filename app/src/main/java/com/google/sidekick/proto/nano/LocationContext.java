/*
 * Encodes a list of QueryLocation messages (field 1) and a boolean stale flag (field 2) in
 * protobuf-nano form, with bit 1 of bitField0 recording whether the flag was set. writeTo and
 * computeSerializedSize treat both fields identically: non-null locations are emitted in order and
 * the flag only when its bit is set, so an explicit false is encoded while an untouched flag is
 * not. mergeFrom appends each run of locations to the existing array and sets the bit when the
 * flag arrives.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The locations an entry query is about, and whether some of them are old.
 */
public final class LocationContext extends ExtendableMessageNano {
    private static volatile LocationContext[] emptyArrayCache;
    public QueryLocation[] locations;
    public boolean hasStaleLocations;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public LocationContext() {
        clear();
    }

    /**
     * Setting through this method is what makes the flag reach the wire:
     * setHasStaleLocations(false) writes tag 16 and a zero byte, two bytes in all, whereas a
     * direct assignment of false leaves bitField0 at 0 and writes nothing.
     */
    public final LocationContext setHasStaleLocations(boolean value) {
        this.hasStaleLocations = value;
        this.bitField0 |= 1;
        return this;
    }

    public static LocationContext[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new LocationContext[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final LocationContext clear() {
        // Starting from the shared empty QueryLocation array lets mergeFrom's first run allocate
        // exactly the run length.
        this.locations = QueryLocation.emptyArray();
        this.hasStaleLocations = false;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.locations != null) {
            for (int i = 0; i < this.locations.length; i++) {
                QueryLocation element = this.locations[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeBool(2, this.hasStaleLocations);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.locations != null) {
            for (int i = 0; i < this.locations.length; i++) {
                QueryLocation element = this.locations[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((this.bitField0 & 1) != 0) {
            // A bool is one varint byte plus the one-byte tag, so this adds 2 to the size whenever
            // the bit is set.
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasStaleLocations);
        }
        return size;
    }

    @Override
    public final LocationContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // With 1 location held and a run of 2 tag-10 fields, grown has length 3; the
                    // loop reads index 1 and the next tag, and the read after it fills index 2,
                    // leaving the following tag unread.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.locations == null ? 0 : this.locations.length;
                    QueryLocation[] grown = new QueryLocation[i + count];
                    if (i != 0) {
                        System.arraycopy(this.locations, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new QueryLocation();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new QueryLocation();
                    input.readMessage(grown[i]);
                    this.locations = grown;
                    break;
                }
                case 16:
                    // readBool treats any nonzero varint as true; a repeated field 2 keeps the
                    // last value.
                    this.hasStaleLocations = input.readBool();
                    this.bitField0 |= 1;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static LocationContext parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LocationContext(), data);
    }
}
