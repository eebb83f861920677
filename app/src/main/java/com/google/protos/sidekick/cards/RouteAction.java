/*
 * Encodes and decodes a single optional int32 travel mode as a protobuf nano message at field 1,
 * with presence tracked by bit 1 of bitField0. The setter and mergeFrom both set the bit, writeTo
 * and computeSerializedSize emit the field only while the bit is set, and clear removes it.
 * mergeFrom stores fields it does not recognize, and writeTo writes them back after the travel
 * mode.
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
 * The navigation that a route offers: the travel mode that directions open in (0 driving, 1 transit, 2 walking, 3 cycling).
 */
public final class RouteAction extends ExtendableMessageNano<RouteAction> {
    private static volatile RouteAction[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * Reads as 0 both when unset and when set to 0; hasTravelMode distinguishes the two cases, and
     * only the set case is serialized.
     */
    public int travelMode;

    public RouteAction() {
        clear();
    }

    /**
     * Shared zero-length array, created once under the library lock with a second null check
     * inside the lock.
     */
    public static RouteAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new RouteAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final RouteAction clear() {
        this.bitField0 = 0;
        this.travelMode = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTravelMode() {
        return (this.bitField0 & 1) != 0;
    }

    public final RouteAction setTravelMode(int value) {
        this.travelMode = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.travelMode);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.travelMode);
        }
        return size;
    }

    @Override
    public final RouteAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0); a later occurrence overwrites the
                // earlier value.
                case 8:
                    this.travelMode = input.readInt32();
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

    /**
     * Parses a whole byte array into a new instance, throwing InvalidProtocolBufferNanoException
     * on malformed data.
     */
    public static RouteAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RouteAction(), data);
    }
}
