/*
 * Holds two optional int32 values, each written only when its bit in UN is set, and converts them
 * to and from protobuf wire bytes through the nano runtime. dm carries a list of these as its
 * field 1. Each dn is therefore nested length-delimited inside dm's encoding and parsed by dm's
 * mergeFrom through readMessage.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The state of one Icing corpus: which corpus (0 apps, 1 contacts) and its state code 0-4 (generated form). */
public final class dn extends ExtendableMessageNano<dn> {
    /** Presence bits: 1 hTH, 2 hTI. */
    public int UN;
    public int hTH;
    public int hTI;

    public dn() {
        clear();
    }

    /**
     * Called by the constructor; on a reused instance it clears presence bits and the cached size,
     * so a later write reflects only new values.
     */
    public dn clear() {
        UN = 0;
        hTH = 0;
        hTI = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 0x1) != 0) {
            output.writeInt32(1, hTH);
        }
        if ((UN & 0x2) != 0) {
            output.writeInt32(2, hTI);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // With hTH = 1 and hTI = 3 both set the total is 2 + 2 = 4 bytes, which the enclosing
        // message prefixes with a 1-byte length.
        if ((UN & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hTH);
        }
        if ((UN & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, hTI);
        }
        return size;
    }

    @Override
    public dn mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hTH = input.readInt32();
                    UN |= 0x1;
                    break;
                case 16:
                    hTI = input.readInt32();
                    UN |= 0x2;
                    break;
                default:
                    // Unknown fields are kept for re-emission; an end-group tag ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static dn parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new dn(), data);
    }
}
