/*
 * Holds a repeated list of dn messages and an optional boolean, and converts them to and from
 * protobuf wire bytes via the nano runtime. The list is written first as field 1, one entry per
 * non-null element. The boolean is written as field 2 only when bit 1 of UN is set. Parsing
 * appends dn entries to the existing array with one batched growth per run of entries, and keeps
 * unrecognized fields for re-emission by the base class.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The Icing corpora's states at start, and whether storage was low (generated form). */
public final class dm extends ExtendableMessageNano<dm> {
    /** Presence bits: 1 hTF. */
    public int UN;
    public dn[] hTE;
    public boolean hTF;

    public dm() {
        clear();
    }

    public dm clear() {
        UN = 0;
        hTE = new dn[0];
        // A false value alone is not written; the bit in UN decides, so a false read in by
        // mergeFrom is still written back out.
        hTF = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (hTE != null) {
            for (dn element : hTE) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if ((UN & 0x1) != 0) {
            output.writeBool(2, hTF);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hTE != null) {
            for (dn element : hTE) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((UN & 0x1) != 0) {
            // A bool field costs 1 tag byte plus 1 value byte, so 2 bytes when bit 1 is set.
            size += CodedOutputByteBufferNano.computeBoolSize(2, hTF);
        }
        return size;
    }

    @Override
    public dm mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1, length-delimited. The count includes the entry whose tag
                    // was just read, so it is at least 1 and merged always has a last slot to
                    // fill.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int old = hTE == null ? 0 : hTE.length;
                    dn[] merged = new dn[old + count];
                    if (old != 0) {
                        System.arraycopy(hTE, 0, merged, 0, old);
                    }
                    for (int i = old; i < merged.length - 1; i++) {
                        merged[i] = new dn();
                        input.readMessage(merged[i]);
                        // Consumes the tag of the next entry, known from the count to be 10, so
                        // the next readMessage starts at its length prefix.
                        input.readTag();
                    }
                    merged[merged.length - 1] = new dn();
                    input.readMessage(merged[merged.length - 1]);
                    hTE = merged;
                    break;
                }
                case 16:
                    // Tag 16 is field 2 as a varint; any nonzero value reads as true.
                    hTF = input.readBool();
                    UN |= 0x1;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static dm parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new dm(), data);
    }
}
