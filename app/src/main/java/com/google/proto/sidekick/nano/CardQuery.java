/*
 * Describes a card query with an optional int32 type (field 1), an optional nested QueryParams
 * (field 2) and a repeated list of int32 entry types (field 3). Bit 1 of presenceBits tracks
 * whether the type is present; the nested message counts as present when non-null and the list
 * when non-empty. writeTo and computeSerializedSize apply the same checks in the same order.
 * mergeFrom appends entry types to those already held and merges QueryParams into any existing
 * instance.
 */
package com.google.proto.sidekick.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A query for cards: its type, its parameters and the entry types asked for. */
public final class CardQuery extends ExtendableMessageNano<CardQuery> {
    private static volatile CardQuery[] emptyArrayCache;
    /** Presence bits: 1 queryType. */
    public int presenceBits;
    public int queryType;
    public QueryParams queryParams;
    public int[] entryTypes;

    public CardQuery() {
        clear();
    }

    public static CardQuery[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardQuery[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardQuery clear() {
        presenceBits = 0;
        queryType = 0;
        queryParams = null;
        entryTypes = WireFormatNano.eVP;
        unknownFieldData = null;
        // -1 marks the size as not yet computed, so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    public final boolean hasQueryType() {
        return (presenceBits & 1) != 0;
    }

    public final CardQuery setQueryType(int value) {
        queryType = value;
        presenceBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // queryType is written only when its bit is set, so an explicitly set 0 is still sent,
        // while an untouched 0 is left out.
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, queryType);
        }
        if (queryParams != null) {
            output.writeMessage(2, queryParams);
        }
        // Entry types go out unpacked, each value with its own tag 24, and computeSerializedSize
        // counts the same tag bytes per value.
        if (entryTypes != null && entryTypes.length > 0) {
            for (int element : entryTypes) {
                output.writeInt32(3, element);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, queryType);
        }
        if (queryParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, queryParams);
        }
        if (entryTypes != null && entryTypes.length > 0) {
            for (int element : entryTypes) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, element);
            }
        }
        return size;
    }

    @Override
    public CardQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint, (1 << 3) | 0; reading it also marks the type
                // present.
                case 8: {
                    queryType = input.readInt32();
                    presenceBits |= 1;
                    break;
                }
                // Tag 18 is field 2, length-delimited; an existing QueryParams is reused, so a
                // repeated field 2 merges into it.
                case 18: {
                    if (queryParams == null) {
                        queryParams = new QueryParams();
                    }
                    input.readMessage(queryParams);
                    break;
                }
                // Tag 24 is field 3 as a varint, (3 << 3) | 0; the run of consecutive tag-24
                // fields is counted first, so the array grows once per run.
                case 24: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    int i = entryTypes == null ? 0 : entryTypes.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entryTypes, 0, newArray, 0, i);
                    }
                    // Every value but the last is followed by its repeated tag, consumed here; the
                    // tag after the last value is left for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    entryTypes = newArray;
                    break;
                }
                default:
                    // When storeUnknownField returns false, parsing stops and the fields read so
                    // far are kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CardQuery parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CardQuery(), data);
    }
}
