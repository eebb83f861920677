/*
 * Holds five optional values, an int32, a boolean and three int64s, and serializes them with the
 * protobuf nano runtime, each gated by its own bit in UN. It extends MessageNano directly, so
 * unknown fields met in mergeFrom are skipped and lost. There is no clear(): defaults come from
 * the field initializers. gs is the only setter, so outside parsing the boolean is marked present
 * only through gs or by setting UN by hand.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * How the location sent with a search request was got (generated form): the location's mode
 * (cIb, bit 1), whether a location was sent (bit 2), its age (hTW, ms, bit 4), how long the request
 * waited for it (hTX, ms, bit 8), and the time since the last location request (hTY, ms, bit 16).
 */
public final class ds extends MessageNano {
    public int UN;
    public int cIb = 0;
    public boolean hasLocation = false;
    public long hTW = 0L;
    public long hTX = 0L;
    public long hTY = 0L;

    public ds() {
        // -1 marks the size as not computed, so getSerializedSize runs computeSerializedSize on
        // first use.
        this.cachedSize = -1;
    }

    /** Sets whether a location was sent with the request. */
    public final ds gs(boolean value) {
        this.hasLocation = value;
        // Setting bit 2 makes writeTo emit field 2 even for false; gs(false) on a new instance
        // yields the 2 bytes 16, 0.
        this.UN |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.UN & 1) != 0) {
            output.writeInt32(1, this.cIb);
        }
        if ((this.UN & 2) != 0) {
            output.writeBool(2, this.hasLocation);
        }
        if ((this.UN & 4) != 0) {
            // int64 values are plain varints, so a negative hTW would take 10 bytes; a 1500 ms age
            // takes 2, plus 1 tag byte.
            output.writeInt64(3, this.hTW);
        }
        if ((this.UN & 8) != 0) {
            output.writeInt64(4, this.hTX);
        }
        if ((this.UN & 16) != 0) {
            output.writeInt64(5, this.hTY);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.cIb);
        }
        if ((this.UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.hasLocation);
        }
        if ((this.UN & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.hTW);
        }
        if ((this.UN & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.hTX);
        }
        if ((this.UN & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.hTY);
        }
        return size;
    }

    @Override
    public ds mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // readRawVarint32 is the same read that readInt32 performs, so field 1 decodes
                    // as in the extendable messages.
                    this.cIb = input.readRawVarint32();
                    this.UN |= 1;
                    break;
                }
                case 16: {
                    this.hasLocation = input.readBool();
                    this.UN |= 2;
                    break;
                }
                case 24: {
                    this.hTW = input.readRawVarint64();
                    this.UN |= 4;
                    break;
                }
                case 32: {
                    this.hTX = input.readRawVarint64();
                    this.UN |= 8;
                    break;
                }
                case 40: {
                    this.hTY = input.readRawVarint64();
                    this.UN |= 16;
                    break;
                }
                default:
                    // skipField discards the unknown field; false on an end-group tag stops
                    // parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
