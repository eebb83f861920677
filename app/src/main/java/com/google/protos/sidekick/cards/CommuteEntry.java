/*
 * Holds a travel card's destination and its list of routes, and moves them to and from the
 * protocol buffer wire format as fields 1 and 2. clear, which the constructor runs, leaves
 * destination null and sets routes to the shared empty array. mergeFrom merges repeated
 * destinations into one object and appends each route it reads, keeping wire order. writeTo and
 * computeSerializedSize skip null routes in the same way, and unknown fields are kept and written
 * last.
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
 * A travel time card: the destination and the routes to it, the best first.
 */
public final class CommuteEntry extends ExtendableMessageNano<CommuteEntry> {
    private static volatile CommuteEntry[] emptyArrayCache;
    public Destination destination;
    public CommuteRoute[] routes;

    public CommuteEntry() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created lazily under the library's lock and reused by
     * clear.
     */
    public static CommuteEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CommuteEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * routes is set to an empty array rather than null because writeTo, computeSerializedSize and
     * mergeFrom all read its length directly.
     */
    public final CommuteEntry clear() {
        this.destination = null;
        this.routes = CommuteRoute.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.destination != null) {
            output.writeMessage(1, this.destination);
        }
        // Each non-null route is written as its own field-2 entry, in array order.
        for (CommuteRoute element : this.routes) {
            if (element != null) {
                output.writeMessage(2, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.destination != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.destination);
        }
        for (CommuteRoute element : this.routes) {
            if (element != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
        }
        return size;
    }

    @Override
    public final CommuteEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated destination merges into the first one rather than replacing it.
                    if (this.destination == null) {
                        this.destination = new Destination();
                    }
                    input.readMessage(this.destination);
                    break;
                case 18:
                    {
                        // Each field-2 entry grows the array by exactly one slot. With 2 routes
                        // held, grown has 3 slots and the parsed route goes at index 2, after the
                        // copied ones.
                        int length = this.routes.length;
                        CommuteRoute[] grown = new CommuteRoute[length + 1];
                        System.arraycopy(this.routes, 0, grown, 0, length);
                        grown[length] = new CommuteRoute();
                        input.readMessage(grown[length]);
                        this.routes = grown;
                    }
                    break;
                default:
                    // Unknown fields are stored for writeTo; false at an end-group tag ends this
                    // message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new entry; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static CommuteEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommuteEntry(), data);
    }
}
