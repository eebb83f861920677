/*
 * Holds one id string as a nano message with explicit presence. setId and mergeFrom set bit 1 of
 * bitField0, and writeTo and computeSerializedSize emit field 1 only when that bit is set.
 */
package com.google.dynamicupdate.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Where a module of a release comes from, by id.
 */
public final class ModuleSource extends MessageNano {
    public int bitField0;
    public String id = "";

    public ModuleSource() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * Throws NullPointerException on null without touching id or the bit; returns this for
     * chaining.
     */
    public final ModuleSource setId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.id = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // For an id of 3 ASCII characters this adds 5 bytes: one tag byte, one length byte and
            // the 3 bytes of text.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        return size;
    }

    @Override
    public ModuleSource mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.id = input.readString();
                    this.bitField0 |= 1;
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
