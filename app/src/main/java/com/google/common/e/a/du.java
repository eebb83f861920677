/*
 * Holds four optional int64 timings and one optional boolean, each written only when its bit in UN
 * is set, and converts them to and from protobuf wire bytes via the nano runtime. It is nested
 * inside dt as field 2, so its size and bytes come out through dt's computeMessageSize and
 * writeMessage. Fields are emitted in number order, and mergeFrom skips unknown fields instead of
 * storing them.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Stage timings of an improve-location request (generated form), in ms: request to client
 * created (hUa, bit 1), created to connected (hUb, bit 2), connected to settings checked (hUc,
 * bit 4), checked to dialog result (hUd, bit 8), and whether the settings were updated (hUe,
 * bit 16).
 */
public final class du extends MessageNano {
    public int UN;
    /**
     * du has no setters, so a caller assigning a timing directly must also OR in the matching UN
     * bit, or the value is dropped on write.
     */
    public long hUa = 0L;
    public long hUb = 0L;
    public long hUc = 0L;
    public long hUd = 0L;
    public boolean hUe = false;

    public du() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.UN & 1) != 0) {
            output.writeInt64(1, this.hUa);
        }
        if ((this.UN & 2) != 0) {
            output.writeInt64(2, this.hUb);
        }
        if ((this.UN & 4) != 0) {
            output.writeInt64(3, this.hUc);
        }
        if ((this.UN & 8) != 0) {
            output.writeInt64(4, this.hUd);
        }
        if ((this.UN & 16) != 0) {
            output.writeBool(5, this.hUe);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // With hUa = 200 and hUe = true and bits 1 and 16 set, the size is 1 + 2 bytes plus 1 + 1
        // bytes = 5.
        if ((this.UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.hUa);
        }
        if ((this.UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.hUb);
        }
        if ((this.UN & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.hUc);
        }
        if ((this.UN & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.hUd);
        }
        if ((this.UN & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.hUe);
        }
        return size;
    }

    @Override
    public du mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The tags step by 8 from 8 to 40 because each is the field number times 8 plus
                // wire type 0.
                case 8:
                    this.hUa = input.readRawVarint64();
                    this.UN |= 1;
                    break;
                case 16:
                    this.hUb = input.readRawVarint64();
                    this.UN |= 2;
                    break;
                case 24:
                    this.hUc = input.readRawVarint64();
                    this.UN |= 4;
                    break;
                case 32:
                    this.hUd = input.readRawVarint64();
                    this.UN |= 8;
                    break;
                case 40:
                    // Any nonzero varint reads as true.
                    this.hUe = input.readBool();
                    this.UN |= 16;
                    break;
                default:
                    // False means an end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
