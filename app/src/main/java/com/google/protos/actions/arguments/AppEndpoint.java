/*
 * Names the endpoint for an ActionEntry through one string whose presence is tracked in bitField0
 * instead of by its value. writeTo and computeSerializedSize test the same bit, and mergeFrom sets
 * it whenever field 1 arrives. Unknown fields and extensions such as EndpointInfo are stored by
 * the base class and written back.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protos.actions.data.ActionEntry;

import java.io.IOException;

/**
 * Extension of an ActionEntry naming the app endpoint that carries the action out: its id (field
 * 1, presence bit 0x1). Details of the endpoint travel as its own extensions (EndpointInfo).
 */
public final class AppEndpoint extends ExtendableMessageNano<AppEndpoint> {
    /** The ActionEntry extension field 1001 (tag 8010) holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionEntry, AppEndpoint> appEndpoint =
            com.google.protobuf.nano.Extension.createMessageTyped(11, AppEndpoint.class, 8010L);

    /**
     * Bit 0x1 set means endpointId is written; assigning endpointId without setting the bit leaves
     * it out of the output.
     */
    public int bitField0;

    public String endpointId;

    public AppEndpoint() {
        clear();
    }

    public AppEndpoint clear() {
        bitField0 = 0;
        endpointId = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The bit, not the value, decides: an empty id with the bit set is still written, as tag
        // 10 followed by length 0.
        if ((bitField0 & 1) != 0) {
            output.writeString(1, endpointId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, endpointId);
        }
        return size;
    }

    @Override
    public AppEndpoint mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    endpointId = input.readString();
                    // Marks presence even for an empty string, so a round trip keeps the field.
                    bitField0 |= 1;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
