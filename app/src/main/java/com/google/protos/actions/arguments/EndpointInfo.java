/*
 * Describes an AppEndpoint as its extension (tag 802, field 100 length-delimited), with two fields
 * whose presence is kept in bitField0. It extends plain MessageNano, so unlike the other messages
 * here it has no unknownFieldData. mergeFrom skips unrecognised tags with skipField, and they are
 * gone on the next write. writeTo and computeSerializedSize test the same two bits.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Extension of an AppEndpoint that describes it: its type (field 1, presence bit 0x1) and the key
 * that names it among the providers (field 2, presence bit 0x2); an empty key stands for the
 * endpoint id.
 */
public final class EndpointInfo extends MessageNano {
    /** The AppEndpoint extension field 100 (tag 802) holding this message. */
    public static final com.google.protobuf.nano.Extension<AppEndpoint, EndpointInfo> endpointInfo =
            com.google.protobuf.nano.Extension.createMessageTyped(11, EndpointInfo.class, 802L);

    /**
     * 0x1 means endpointType was set; 0x2 means endpointKey was set. A cleared bit keeps its field
     * out of the output whatever its value.
     */
    public int bitField0;

    public int endpointType;

    public String endpointKey;

    public EndpointInfo() {
        clear();
    }

    /**
     * There is no unknownFieldData to reset, since MessageNano does not keep unknown fields.
     */
    public EndpointInfo clear() {
        bitField0 = 0;
        endpointType = 0;
        endpointKey = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeInt32(1, endpointType);
        }
        if ((bitField0 & 2) != 0) {
            output.writeString(2, endpointKey);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, endpointType);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, endpointKey);
        }
        return size;
    }

    @Override
    public EndpointInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // readRawVarint32 reads a varint truncated to 32 bits, the same bytes
                    // readInt32 reads.
                    endpointType = input.readRawVarint32();
                    bitField0 |= 1;
                    break;
                case 18:
                    endpointKey = input.readString();
                    bitField0 |= 2;
                    break;
                default:
                    // Unknown tags are skipped and not kept; false marks an end-group tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
