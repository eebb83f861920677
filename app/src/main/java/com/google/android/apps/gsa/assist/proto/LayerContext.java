/*
 * Holds one layer's mode number and content bytes as a protocol buffer message, tracking in
 * bitField0 which of the two were set. Setters and mergeFrom turn the bits on, and writeTo and
 * computeSerializedSize write or count a field only when its bit is on, so a mode explicitly set
 * to 0 is still sent.
 */
package com.google.android.apps.gsa.assist.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * What one assist layer (AssistUtils.AssistLayerMode) shows, sent with an assist request:
 * the layer's mode and its serialized content.
 */
public final class LayerContext extends MessageNano {
    public int bitField0;
    public int mode = 0;
    public byte[] content = new byte[0];

    public LayerContext() {
        this.cachedSize = -1;
    }

    public final LayerContext setMode(int value) {
        this.mode = value;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array show up
     * in what gets written.
     */
    public final LayerContext setContent(byte[] value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.content = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.mode);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeBytes(2, this.content);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // A mode of 5 costs 2 bytes, tag 8 plus one varint byte; a negative mode is
            // sign-extended to ten varint bytes and costs 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeTagSize(2) + CodedOutputByteBufferNano.computeBytesSizeNoTag(this.content);
        }
        return size;
    }

    @Override
    public LayerContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited, the same
                // field numbers writeTo uses.
                case 8: {
                    this.mode = input.readRawVarint32();
                    this.bitField0 |= 1;
                    break;
                }
                case 18: {
                    this.content = input.readBytes();
                    this.bitField0 |= 2;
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
}
