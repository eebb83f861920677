/*
 * Holds one incident's four fields and converts them to and from the wire format with plain
 * MessageNano. Unlike the ExtendableMessageNano messages, it keeps no unknown fields: mergeFrom
 * skips them and writeTo writes only the known fields. Each field is written only when its bit in
 * bitField0_ is set, and mergeFrom sets that bit as it reads the field.
 */
package com.google.android.apps.sidekick.protos.panel;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One incident as the quick panel shows it: title, description, icon and distance text. Bits of
 * bitField0_: 1 title, 2 description, 4 icon, 8 distance text.
 */
public final class IncidentItem extends MessageNano {
    /**
     * Defaults are set here because the class has no clear method. An instance that is merged
     * again keeps its earlier values and bits for any field the new input lacks.
     */
    public String title = "";
    public String description = "";
    public int iconResourceId;
    public String distanceText = "";
    public int bitField0_;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeString(1, title);
        }
        if ((bitField0_ & 2) != 0) {
            output.writeString(2, description);
        }
        if ((bitField0_ & 4) != 0) {
            // The bit decides, so an icon id of 0 is still written once bit 4 is set.
            output.writeInt32(3, iconResourceId);
        }
        if ((bitField0_ & 8) != 0) {
            output.writeString(4, distanceText);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Starts at 0, not at a superclass size, because nothing beyond the four known fields is
        // written.
        int size = 0;
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, description);
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, iconResourceId);
        }
        if ((bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, distanceText);
        }
        return size;
    }

    @Override
    public IncidentItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    title = input.readString();
                    bitField0_ |= 1;
                    break;
                case 18:
                    description = input.readString();
                    bitField0_ |= 2;
                    break;
                // 24 is field 3 as a varint, and 34 is field 4 as length-delimited data.
                case 24:
                    iconResourceId = input.readInt32();
                    bitField0_ |= 4;
                    break;
                case 34:
                    distanceText = input.readString();
                    bitField0_ |= 8;
                    break;
                default:
                    // skipField reads past the unrecognised field and discards it. A false return
                    // ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
