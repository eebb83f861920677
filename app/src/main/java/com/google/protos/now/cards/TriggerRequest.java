/*
 * Holds a trigger's request type, which a bit in presenceBits marks as present, and a repeated
 * list of int request types, and converts both to and from the protobuf wire format.
 * setRequestType stores the value and sets bit 1, so writeTo emits field 1 even when the value is
 * 0. writeTo and computeSerializedSize emit each list element as its own field-2 varint. mergeFrom
 * reads tags until the end of input, sets the presence bit for field 1 and appends each run of
 * field-2 values to the list.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A request for a refresh that a trigger asks for: its request type and the entry request types it covers. */
public final class TriggerRequest extends ExtendableMessageNano<TriggerRequest> {
    private static volatile TriggerRequest[] emptyArrayCache;
    /** Presence bits: 1 requestType. */
    public int presenceBits;
    public int requestType;
    public int[] requestTypes;

    public TriggerRequest() {
        clear();
    }

    public static TriggerRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TriggerRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TriggerRequest clear() {
        presenceBits = 0;
        requestType = 0;
        requestTypes = WireFormatNano.eVP;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * True once setRequestType or a parsed field 1 has set the bit, even when the value is 0;
     * clear drops it.
     */
    public final boolean hasRequestType() {
        return (presenceBits & 1) != 0;
    }

    public final TriggerRequest setRequestType(int value) {
        requestType = value;
        presenceBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, requestType);
        }
        // Elements are written unpacked, each under its own tag 16, so for {3, 5} this writes four
        // bytes: a tag and a value for each.
        if (requestTypes != null && requestTypes.length > 0) {
            for (int element : requestTypes) {
                output.writeInt32(2, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, requestType);
        }
        if (requestTypes != null && requestTypes.length > 0) {
            for (int element : requestTypes) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, element);
            }
        }
        return size;
    }

    @Override
    public TriggerRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; the last occurrence wins, and the presence bit is
                // set.
                case 8: {
                    requestType = input.readInt32();
                    presenceBits |= 1;
                    break;
                }
                case 16: {
                    // Counts this field and the tag-16 fields that directly follow it, so the
                    // array grows once per run rather than once per value; the input position is
                    // left where it was.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = requestTypes == null ? 0 : requestTypes.length;
                    // New values go after any values kept from earlier runs, so values split
                    // across separate runs are joined in order.
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(requestTypes, 0, newArray, 0, i);
                    }
                    // Each value except the last is followed by reading the next tag, which is the
                    // next tag 16 of the run. The last value is read without a tag, so the outer
                    // loop's readTag sees the following field. Example: existing [7] and a run of
                    // three give length 4; the loop fills indices 1 and 2, and index 3 is filled
                    // after it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    requestTypes = newArray;
                    break;
                }
                // A packed encoding of field 2 has tag 18, which no case matches, so it is kept
                // here as unknown field data.
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TriggerRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TriggerRequest(), data);
    }
}
