/*
 * Holds an optional int32 result code and an optional nested du message, and serializes them with
 * the protobuf nano runtime. The int32's presence is tracked by bit 1 of UN, while the nested
 * message counts as present exactly when hTZ is non-null. Unknown fields are skipped while
 * parsing, not kept.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The outcome of an improve-location request (generated form): the result code (bbz, bit 1: 0 the
 * settings dialog returned, 1 settings already fine, 2 no resolution possible) and the stage
 * timings (hTZ).
 */
public final class dt extends MessageNano {
    public int UN;
    public int bbz = 0;
    public du hTZ;

    public dt() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.UN & 1) != 0) {
            output.writeInt32(1, this.bbz);
        }
        if (this.hTZ != null) {
            output.writeMessage(2, this.hTZ);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.bbz);
        }
        if (this.hTZ != null) {
            // Adds the tag, the length prefix and du's own size, which computeMessageSize gets
            // from du.getSerializedSize.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.hTZ);
        }
        return size;
    }

    @Override
    public dt mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.bbz = input.readRawVarint32();
                    this.UN |= 1;
                    break;
                case 18:
                    // A repeated field 2 merges into the same du instead of replacing it, so later
                    // timings overwrite earlier ones field by field and unset ones survive.
                    if (this.hTZ == null) {
                        this.hTZ = new du();
                    }
                    input.readMessage(this.hTZ);
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
