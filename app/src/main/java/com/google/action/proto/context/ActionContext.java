/*
 * Holds one conversation action as a nano protobuf message with two known fields: the query
 * message at field 1 and raw payload bytes at field 2. Extensions and any other fields are kept by
 * the base class and written again by super.writeTo. writeTo and computeSerializedSize must test
 * the same conditions, since the computed size is used to frame this message inside a parent.
 */
package com.google.action.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/**
 * An action of the conversation: its query and the action's own payload. Extensions carry
 * its type (ActionTypeInfo).
 */
public final class ActionContext extends ExtendableMessageNano<ActionContext> {
    /**
     * Bit 0 marks the payload as present, so an empty payload that was read or set is still
     * written back.
     */
    public int bitField0;
    public QueryText query = null;
    public byte[] payload = new byte[0];

    public ActionContext() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The query needs no presence bit: null means absent.
        if (this.query != null) {
            output.writeMessage(1, this.query);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeBytes(2, this.payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.query != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.query);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeTagSize(2) + CodedOutputByteBufferNano.computeBytesSizeNoTag(this.payload);
        }
        return size;
    }

    @Override
    public ActionContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A repeated occurrence merges
                // into the existing query instead of replacing it.
                case 10: {
                    if (this.query == null) {
                        this.query = new QueryText();
                    }
                    input.readMessage(this.query);
                    break;
                }
                // Tag 18 is field 2, length-delimited (2 << 3 | 2); a later occurrence replaces
                // the payload.
                case 18: {
                    this.payload = input.readBytes();
                    this.bitField0 |= 1;
                    break;
                }
                default:
                    // Other fields, extensions included, are kept for re-emission; a false return
                    // ends parsing here.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
