/*
 * A nano protobuf message holding a repeated int32 list, capabilities, as field 1. writeTo always
 * emits one tag and varint per value (the unpacked form). mergeFrom accepts both the unpacked form
 * (tag 8) and the packed form (tag 10) and appends values in input order either way. Unknown tags
 * are skipped, not kept.
 */
package com.google.protos.actions.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * What the device can do, sent with a query as its payload: the capabilities it has (field 1,
 * repeated).
 */
public final class DeviceCapabilityRequest extends MessageNano {
    public int[] capabilities;

    public DeviceCapabilityRequest() {
        clear();
    }

    public DeviceCapabilityRequest clear() {
        // mergeFrom, writeTo and computeSerializedSize all read this array without a null check,
        // so it starts empty and must stay non-null.
        capabilities = new int[0];
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A negative capability is written as a 10-byte varint, which computeInt32Size also
        // counts.
        for (int capability : capabilities) {
            output.writeInt32(1, capability);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (int capability : capabilities) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, capability);
        }
        return size;
    }

    @Override
    public DeviceCapabilityRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1<<3|0), carrying one value per tag.
                case 8: {
                    int[] grown = new int[capabilities.length + 1];
                    System.arraycopy(capabilities, 0, grown, 0, capabilities.length);
                    grown[capabilities.length] = input.readInt32();
                    capabilities = grown;
                    break;
                }
                // Tag 10 is field 1, length-delimited (1<<3|2): the packed form, a byte length
                // followed by the values back to back. pushLimit confines reading to that many
                // bytes, and popLimit restores the outer limit. For the bytes 0A 02 05 07 this
                // appends 5, then 7.
                case 10: {
                    int limit = input.pushLimit(input.readRawVarint32());
                    while (input.getBytesUntilLimit() > 0) {
                        int[] grown = new int[capabilities.length + 1];
                        System.arraycopy(capabilities, 0, grown, 0, capabilities.length);
                        grown[capabilities.length] = input.readInt32();
                        capabilities = grown;
                    }
                    input.popLimit(limit);
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new message. Malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceCapabilityRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceCapabilityRequest(), data);
    }
}
