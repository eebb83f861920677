/*
 * Converts one traffic incident to and from the protobuf wire format. Presence is tracked only in
 * bitField0_: mergeFrom sets a bit for each field it reads, and writeTo and computeSerializedSize
 * emit a field only when its bit is set, so they agree on the size. A field set directly without
 * its bit is never written, and a bit set with an empty or zero value still writes that value.
 * Unlike the extendable messages beside it, unknown fields are skipped and lost, not kept.
 */
package com.google.protos.sidekick.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A traffic incident: its title (or alternate title), description, type (1 road blocked, 2
 * accident, 3 construction, 16 jam) and distance in metres from the user. Bits of bitField0_: 1
 * description, 2 title, 4 alternate title, 8 incident type, 32 distance.
 */
public final class Incident extends MessageNano {
    public String description = "";
    public String title = "";
    public String alternateTitle = "";
    public int incidentType;
    public float distance;
    public int bitField0_;

    /**
     * Only the type has a presence query; the other fields are read directly.
     */
    public boolean hasIncidentType() {
        return (bitField0_ & 8) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Bit 16 is never tested or set, so the bit for distance is 32 rather than 16.
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, description);
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, title);
        }
        if ((bitField0_ & 4) != 0) {
            output.writeString(3, alternateTitle);
        }
        if ((bitField0_ & 8) != 0) {
            output.writeInt32(4, incidentType);
        }
        if ((bitField0_ & 32) != 0) {
            output.writeFloat(5, distance);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, description);
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, title);
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, alternateTitle);
        }
        if ((bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, incidentType);
        }
        if ((bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(5, distance);
        }
        return size;
    }

    @Override
    public Incident mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    description = input.readString();
                    bitField0_ |= 1;
                    break;
                case 18:
                    title = input.readString();
                    bitField0_ |= 2;
                    break;
                case 26:
                    alternateTitle = input.readString();
                    bitField0_ |= 4;
                    break;
                case 32:
                    incidentType = input.readInt32();
                    bitField0_ |= 8;
                    break;
                // Tag 45 is field 5 with wire type 5 (fixed 32-bit), the encoding of a float: 5 <<
                // 3 | 5 = 45.
                case 45:
                    distance = input.readFloat();
                    bitField0_ |= 32;
                    break;
                default:
                    // skipField consumes the unknown field's bytes and discards them; a false
                    // result ends parsing at this tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
