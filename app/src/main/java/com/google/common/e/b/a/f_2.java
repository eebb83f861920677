/*
 * Holds a name, a state int, two release strings and two optional sub-messages of types i_2 and
 * g_2. A scalar is written only when its presence bit is set: bits 1, 2, 4 and 8 belong to fields
 * 1, 2, 4 and 5. The sub-messages in fields 3 and 6 have no bit and are written whenever they are
 * non-null. nO is the only setter, so the other scalars become present only through mergeFrom or
 * by setting both the field and its bit.
 */
package com.google.common.e.b.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A Velour feature-load event: the jar name, the stage reached and the load state of the feature (generated form; fields numbered in the order they were found). */
public final class f_2 extends ExtendableMessageNano<f_2> {
    /** Presence bits of the optional scalar fields, in field order. */
    public int UN;
    /**
     * Field 1, under bit 1.
     */
    public String fnh;
    public int state;
    /**
     * Field 3; it is written whenever it is non-null.
     */
    public i_2 hWL;
    /** The release version before a change (bit 4) and after it (bit 8). */
    public String hWN;
    public String hWO;
    /** How the jar's install ended (field 6). */
    public g_2 hWK;

    public f_2() {
        clear();
    }

    public f_2 clear() {
        UN = 0;
        fnh = "";
        state = 0;
        hWL = null;
        hWN = "";
        hWO = "";
        hWK = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /** Sets the load stage that the event reports. */
    public f_2 nO(int value) {
        state = value;
        // Bit 2 marks field 2, so a stage of 0 is still written once set.
        UN |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 1) != 0) {
            output.writeString(1, fnh);
        }
        if ((UN & 2) != 0) {
            output.writeInt32(2, state);
        }
        // An empty but non-null i_2 is still written as a zero-length field 3.
        if (hWL != null) {
            output.writeMessage(3, hWL);
        }
        if ((UN & 4) != 0) {
            output.writeString(4, hWN);
        }
        if ((UN & 8) != 0) {
            output.writeString(5, hWO);
        }
        if (hWK != null) {
            output.writeMessage(6, hWK);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, fnh);
        }
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, state);
        }
        if (hWL != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, hWL);
        }
        if ((UN & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, hWN);
        }
        if ((UN & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, hWO);
        }
        if (hWK != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, hWK);
        }
        return size;
    }

    @Override
    public f_2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    fnh = input.readString();
                    UN |= 1;
                    break;
                case 16:
                    state = input.readInt32();
                    UN |= 2;
                    break;
                case 26:
                    // Repeated field-3 occurrences merge into one i_2 instance instead of
                    // replacing it.
                    if (hWL == null) {
                        hWL = new i_2();
                    }
                    input.readMessage(hWL);
                    break;
                case 34:
                    hWN = input.readString();
                    UN |= 4;
                    break;
                case 42:
                    hWO = input.readString();
                    UN |= 8;
                    break;
                case 50:
                    // Tag 50 is 6<<3 | 2; g_2 follows the same merge rule as i_2.
                    if (hWK == null) {
                        hWK = new g_2();
                    }
                    input.readMessage(hWK);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static f_2 parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new f_2(), data);
    }
}
