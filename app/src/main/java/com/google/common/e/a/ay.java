/*
 * Holds one optional int32 as protobuf field 1 and writes it only when bit 1 of UN is set. A value
 * of zero set through nm is therefore still written, while an untouched default is not. Parsing
 * runs to end of input and skips unknown fields rather than storing them, so they are lost when
 * the message is written again.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The knowledge opt-in state logged with a query (field 1: 0 opted in, 1 not).
 */
public final class ay extends MessageNano {
    /**
     * Presence bits. Bit 1 marks optInState as set, and writeTo and computeSerializedSize both
     * test it, so the size and the bytes agree.
     */
    public int UN;
    public int optInState;

    /**
     * No clear() exists here, so construction is the only reset. cachedSize -1 marks the
     * serialized size as not yet computed.
     */
    public ay() {
        UN = 0;
        optInState = 0;
        cachedSize = -1;
    }

    /**
     * Sets the value, marks it present and returns this for chaining. For example, nm(0) still
     * emits a one-byte tag and a one-byte zero.
     */
    public ay nm(int value) {
        optInState = value;
        UN |= 1;
        return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 1) != 0) {
            output.writeInt32(1, optInState);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, optInState);
        }
        return size;
    }

    @Override
    public ay mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                case 8:
                    optInState = input.readInt32();
                    UN |= 1;
                    break;
                default:
                    // skipField drops the field. A false return means an end-group tag, which ends
                    // this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
