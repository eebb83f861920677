/*
 * Holds the transit trips of a module plus a compact flag as a nano protobuf message. Field 1
 * repeats a nested TransitTrip for each element. Field 2 is a bool written only when true, so
 * false and absent read back the same. mergeFrom appends incoming trips to those already held and
 * lets a later compact value overwrite an earlier one.
 */
package com.google.android.apps.sidekick.proto.transit;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The transit trips of a trip list module, and whether they are drawn compact.
 */
public final class TransitTripList extends ExtendableMessageNano<TransitTripList> {
    private static volatile TransitTripList[] emptyArrayCache;
    /**
     * Set to the shared empty array by clear(); null slots are skipped when writing and when
     * sizing.
     */
    public TransitTrip[] trips;
    public boolean compact;

    public TransitTripList() {
        clear();
    }

    public static TransitTripList[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TransitTripList[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets trips to the shared empty array and compact to false, drops kept unknown fields and
     * marks the cached size as not computed.
     */
    public final TransitTripList clear() {
        this.trips = TransitTrip.emptyArray();
        this.compact = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (TransitTrip item : this.trips) {
            if (item != null) {
                output.writeMessage(1, item);
            }
        }
        if (this.compact) {
            output.writeBool(2, this.compact);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Counts each non-null trip as tag, length varint and body, plus 2 bytes for compact when
        // it is true (tag 16 and value 1). Must apply the same tests as writeTo.
        int size = super.computeSerializedSize();
        for (TransitTrip item : this.trips) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
        }
        if (this.compact) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.compact);
        }
        return size;
    }

    @Override
    public final TransitTripList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as a length-delimited message. The code counts the run of
                // consecutive tag-10 records from the current one, so 0 trips held and 4 incoming
                // give a 4-slot array. It parses each record into a new TransitTrip and consumes
                // the tag between elements but not the one after the last, which the outer readTag
                // reads.
                case 10: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int start = this.trips.length;
                    TransitTrip[] merged = new TransitTrip[start + count];
                    System.arraycopy(this.trips, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new TransitTrip();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.trips = merged;
                    break;
                }
                // Tag 16 is field 2 as a varint; a later record overwrites an earlier one.
                case 16:
                    this.compact = input.readBool();
                    break;
                // Unknown tags are kept for writeTo; an end-group tag makes storeUnknownField
                // return false and ends this message.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a new list; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static TransitTripList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TransitTripList(), data);
    }
}
