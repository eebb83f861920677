/*
 * Holds six optional fields and converts them to and from the protobuf nano wire format, with
 * bitField0_ recording which ones are present. A field is written only if its bit is set, and
 * mergeFrom sets the bit for each field it reads, so a round trip keeps presence. There is no
 * clear(): defaults come from the field initializers. Unknown fields are skipped rather than kept.
 */
package com.google.velour.protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * How the plugin host loads one module: its name and source, the path of its jar, how and with
 * what priority it is loaded, and the kind of bundle it comes in (2: bundled with the app).
 */
public class ModuleConfig extends MessageNano {
    /**
     * The bit for field n is 1 << (n - 1): name 1, sourceId 2, loadType 4, jarPath 32, bundleKind
     * 64, priority 256. Assigning a field without setting its bit leaves it out of writeTo and
     * computeSerializedSize.
     */
    public int bitField0_;
    public String name = "";
    public String sourceId = "";
    public int loadType = 0;
    public String jarPath = "";
    public int bundleKind = 0;
    public int priority = 0;

    public ModuleConfig() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.name);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.sourceId);
        }
        if ((this.bitField0_ & 4) != 0) {
            // int32 fields go out as varints; a negative value takes the full ten bytes.
            output.writeInt32(3, this.loadType);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeString(6, this.jarPath);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.bundleKind);
        }
        if ((this.bitField0_ & 256) != 0) {
            output.writeInt32(9, this.priority);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Uses the same bit tests as writeTo, so the computed size matches what is written.
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.sourceId);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.loadType);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.jarPath);
        }
        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.bundleKind);
        }
        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.priority);
        }
        return size;
    }

    @Override
    public ModuleConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.name = input.readString();
                    this.bitField0_ |= 1;
                    break;
                }
                // Tags are field << 3 | wire type: 18 and 50 are fields 2 and 6 as
                // length-delimited strings, and 24, 56 and 72 are fields 3, 7 and 9 as varints.
                case 18: {
                    this.sourceId = input.readString();
                    this.bitField0_ |= 2;
                    break;
                }
                case 24: {
                    // readRawVarint32 keeps the low 32 bits of the varint.
                    this.loadType = input.readRawVarint32();
                    this.bitField0_ |= 4;
                    break;
                }
                case 50: {
                    this.jarPath = input.readString();
                    this.bitField0_ |= 32;
                    break;
                }
                case 56: {
                    this.bundleKind = input.readRawVarint32();
                    this.bitField0_ |= 64;
                    break;
                }
                case 72: {
                    this.priority = input.readRawVarint32();
                    this.bitField0_ |= 256;
                    break;
                }
                default:
                    // Unknown fields are discarded, so writing this message back drops them; a
                    // false return, at an end-group tag, ends the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
