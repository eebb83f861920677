/*
 * Holds a request kind and a list of entry type numbers, and converts them to and from the
 * protocol buffer wire format. writeTo and computeSerializedSize test the same fields under the
 * same conditions, so the computed size matches the bytes written. mergeFrom reads tags until the
 * input ends. It appends entry types whether they arrive one per tag or packed, and keeps
 * unrecognised fields so writeTo can emit them after the known ones.
 */
package com.google.proto.now.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks the Now service to fetch entries again: the kind of request and the entry types to freshen. */
public final class FreshenRequest extends ExtendableMessageNano {
    /**
     * Shared zero-length array returned by emptyArray; volatile so that other threads see the
     * array fully built by the double-checked creation below.
     */
    private static volatile FreshenRequest[] emptyArrayCache;

    public int requestType;
    public int[] entryTypes;

    public FreshenRequest() {
        clear();
    }

    public static FreshenRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FreshenRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public FreshenRequest clear() {
        requestType = 0;
        entryTypes = WireFormatNano.eVP;
        unknownFieldData = null;
        // -1 marks the serialized size as not computed, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    public FreshenRequest setRequestType(int value) {
        this.requestType = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and stays off the wire; a reader sees the same 0 after clear.
        if (requestType != 0) {
            output.writeInt32(1, requestType);
        }
        if (entryTypes != null) {
            // Elements are written unpacked, so {3, 7} becomes tag 16, 3, tag 16, 7.
            for (int element : entryTypes) {
                output.writeInt32(2, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (requestType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, requestType);
        }
        if (entryTypes != null) {
            for (int element : entryTypes) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, element);
            }
        }
        return size;
    }

    @Override
    public FreshenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0); a later occurrence overwrites an
                // earlier one.
                case 8:
                    requestType = input.readInt32();
                    break;
                case 16: {
                    // Counts the consecutive field-2 varint tags starting here, the current one
                    // included. Three of them, with two types already held, give an array of five
                    // with the old two copied in front.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = entryTypes == null ? 0 : entryTypes.length;
                    int[] newArray = new int[i + length];
                    if (i != 0) {
                        System.arraycopy(entryTypes, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed by reading the next tag, which the
                    // count showed to be another 16. The last element leaves its following tag for
                    // the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    entryTypes = newArray;
                    break;
                }
                // Tag 18 is field 2 in packed form: a byte length, then varints with no tags
                // between them.
                case 18: {
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    // A first pass only counts the varints so the array can be sized exactly, then
                    // the input is rewound to read them for real.
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    input.rewindToPosition(startPos);
                    int i = entryTypes == null ? 0 : entryTypes.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entryTypes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt32();
                    }
                    entryTypes = newArray;
                    input.popLimit(limit);
                    break;
                }
                default:
                    // Unknown tags are stored for writeTo to emit again; a false result, as for an
                    // end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FreshenRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FreshenRequest(), data);
    }
}
