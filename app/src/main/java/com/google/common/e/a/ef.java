/*
 * Holds three optional int32 values numbered 1 to 3 and moves them to and from the protobuf wire
 * format, writing each only when its presence bit in UN is set. There are no setters, so code that
 * fills an instance must set a field and OR its bit into UN. Unrecognized fields read by mergeFrom
 * are stored and re-emitted by the superclass after the known ones.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The response to a widget topdeck's feedback question (generated form; fields numbered in the order they were found). */
public final class ef extends ExtendableMessageNano<ef> {
    /** Presence bits: 1 hUM, 2 hUN, 4 hTA. */
    public int UN;
    public int hUM;
    public int hUN;
    public int hTA;

    public ef() {
        // clear puts every field back to absent; calling it again lets an instance be reused for
        // another parse.
        clear();
    }

    public ef clear() {
        UN = 0;
        hUM = 0;
        hUN = 0;
        hTA = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hUM);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hUN);
        }
        if ((UN & 0x4) != 0) {
            output.writeInt32(3, hTA);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 0x1) != 0) {
            // computeInt32Size sign-extends negatives to ten bytes, so a field holding -1 costs 11
            // bytes with its tag while 5 costs 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, hUM);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hUN);
        }
        if ((UN & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, hTA);
        }
        return size;
    }

    @Override
    public ef mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hUM = input.readInt32();
                    UN |= 0x1;
                    break;
                case 16:
                    hUN = input.readInt32();
                    UN |= 0x2;
                    break;
                case 24:
                    hTA = input.readInt32();
                    UN |= 0x4;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Each call parses into a new instance, so results never share state with earlier parses.
     */
    public static ef parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ef(), data);
    }
}
