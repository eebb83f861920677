/*
 * Carries one action argument over the protobuf nano wire format. writeTo and
 * computeSerializedSize emit the same fields under the same conditions, and mergeFrom reads them
 * back, appending to the repeated fields. Scalars equal to zero are left out, while each element
 * of the id arrays and each non-null criterion is written as its own tagged entry. Extensions and
 * any other unknown fields are held by the ExtendableMessageNano base through storeUnknownField
 * and written again by super.writeTo, so data this class does not name survives a read-write round
 * trip.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One argument of a modular action as it travels: its id, value type and group, the ids of the
 * arguments it requires and of those linked to it. The value itself travels as an extension for
 * its kind (such as ProviderArgumentData).
 */
public final class ActionHolder extends ExtendableMessageNano<ActionHolder> {
    public int argumentId;
    public int valueType;
    public int group;
    public int[] requiredArgumentIds;
    public int[] linkedArgumentIds;
    /** Conditions on the argument (such as AllDayCriterion), each as a Criterion extension. */
    public Criterion[] criteria;

    public ActionHolder() {
        clear();
    }

    /**
     * Restores every field to the state mergeFrom expects: the id arrays and criteria must be
     * non-null, since mergeFrom reads their length without a null check. Setting cachedSize to -1
     * makes the next size query recompute instead of reusing a stale value.
     */
    public ActionHolder clear() {
        argumentId = 0;
        valueType = 0;
        group = 0;
        requiredArgumentIds = WireFormatNano.eVP;
        linkedArgumentIds = WireFormatNano.eVP;
        criteria = new Criterion[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero value is never written, so 0 and absent read back the same. For example,
        // argumentId 5 costs 2 bytes: tag byte 8 (field 1, varint) then 5. A negative id costs 11
        // bytes, because int32 varints sign-extend to ten bytes.
        if (argumentId != 0) {
            output.writeInt32(1, argumentId);
        }
        if (valueType != 0) {
            output.writeInt32(2, valueType);
        }
        if (group != 0) {
            output.writeInt32(3, group);
        }
        if (requiredArgumentIds != null) {
            // Each element goes out under its own tag, zeros included, so {3, 0} becomes four
            // bytes: 32, 3, 32, 0.
            for (int element : requiredArgumentIds) {
                output.writeInt32(4, element);
            }
        }
        if (linkedArgumentIds != null) {
            for (int element : linkedArgumentIds) {
                output.writeInt32(5, element);
            }
        }
        if (criteria != null) {
            for (Criterion element : criteria) {
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must add exactly what writeTo emits, under the same conditions; the base part counts the
        // stored unknown fields and extensions.
        int size = super.computeSerializedSize();
        if (argumentId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, argumentId);
        }
        if (valueType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, valueType);
        }
        if (group != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, group);
        }
        if (requiredArgumentIds != null) {
            for (int element : requiredArgumentIds) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, element);
            }
        }
        if (linkedArgumentIds != null) {
            for (int element : linkedArgumentIds) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, element);
            }
        }
        if (criteria != null) {
            for (Criterion element : criteria) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    @Override
    public ActionHolder mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    argumentId = input.readInt32();
                    break;
                case 16:
                    valueType = input.readInt32();
                    break;
                case 24:
                    group = input.readInt32();
                    break;
                case 32: {
                    // Grows the array by one slot per tag and keeps earlier elements in order. The
                    // field is replaced only after the value has been read, so a failed read
                    // leaves it as it was.
                    int[] grown = new int[requiredArgumentIds.length + 1];
                    System.arraycopy(requiredArgumentIds, 0, grown, 0, requiredArgumentIds.length);
                    grown[requiredArgumentIds.length] = input.readInt32();
                    requiredArgumentIds = grown;
                    break;
                }
                case 40: {
                    int[] grown = new int[linkedArgumentIds.length + 1];
                    System.arraycopy(linkedArgumentIds, 0, grown, 0, linkedArgumentIds.length);
                    grown[linkedArgumentIds.length] = input.readInt32();
                    linkedArgumentIds = grown;
                    break;
                }
                case 50: {
                    // Tag 50 is field 6, length-delimited; the criteria array is replaced only
                    // after the nested read succeeds.
                    Criterion[] grown = java.util.Arrays.copyOf(criteria, criteria.length + 1);
                    grown[criteria.length] = new Criterion();
                    input.readMessage(grown[criteria.length]);
                    criteria = grown;
                    break;
                }
                default:
                    // Unknown tags and extensions are stored so they can be written back; false
                    // means an end-group tag was met, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ActionHolder parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionHolder(), data);
    }
}
