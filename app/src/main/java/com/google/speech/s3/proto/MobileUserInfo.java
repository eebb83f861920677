/*
 * Holds five int32 fields, each paired with a bit of bitField0 from 1 to 16 in field order.
 * mergeFrom sets a field's bit whenever it reads that field, and writeTo and computeSerializedSize
 * include a field only when its bit is set, so the two stay in step. A field left unset is omitted
 * even though it reads as 0, and unknown fields are kept and written back by the superclass.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The mobile network of the device that sends a speech request: the network and SIM operator
 * codes (MCC and MNC) and the network type. Each field is written only once set.
 */
public final class MobileUserInfo extends ExtendableMessageNano<MobileUserInfo> {
    /**
     * Bits 1, 2, 4, 8 and 16 stand for networkMcc, networkMnc, simMcc, simMnc and networkType;
     * assigning a field directly without setting its bit leaves it out of the output.
     */
    public int bitField0;
    public int networkMcc = 0;
    public int networkMnc = 0;
    public int simMcc = 0;
    public int simMnc = 0;
    public int networkType = 0;

    public MobileUserInfo() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: bitField0 = 5 (1 | 4) writes networkMcc and simMcc only, whatever the other
        // three hold.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.networkMcc);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.networkMnc);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.simMcc);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeInt32(4, this.simMnc);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeInt32(5, this.networkType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // An int32 is a varint: 1 byte for 0 to 127, more above that, and 10 bytes for a
            // negative value; the tag adds 1 byte for these field numbers.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.networkMcc);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.networkMnc);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.simMcc);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.simMnc);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.networkType);
        }
        return size;
    }

    @Override
    public final MobileUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16, 24, 32 and 40 are fields 1 to 5, each with the varint wire type
                // (field << 3).
                case 8:
                    this.networkMcc = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.networkMnc = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.simMcc = input.readInt32();
                    this.bitField0 |= 4;
                    break;
                case 32:
                    this.simMnc = input.readInt32();
                    this.bitField0 |= 8;
                    break;
                case 40:
                    this.networkType = input.readInt32();
                    this.bitField0 |= 16;
                    break;
                default:
                    // Other tags are kept as unknown fields; a false result ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
