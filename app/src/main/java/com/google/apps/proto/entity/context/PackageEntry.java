/*
 * A protobuf-nano message with an optional string, field 1, and an optional int64, field 2.
 * bitField0 records which of them are present: bit 1 for packageName and bit 2 for versionCode.
 * writeTo and computeSerializedSize include a field only when its bit is on, so a field left at
 * its default is still sent once its bit is set. A value assigned directly without setting its bit
 * is left out.
 */
package com.google.apps.proto.entity.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * An installed app named in the context: its package and version.
 */
public final class PackageEntry extends MessageNano {
    public int bitField0;
    public String packageName = "";
    public long versionCode = 0L;

    public PackageEntry() {
        this.cachedSize = -1;
    }

    /**
     * Null is rejected because writeTo would pass the value to writeString once bit 1 is on. The
     * method returns this so calls can be chained.
     */
    public final PackageEntry setPackageName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.packageName = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.packageName);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt64(2, this.versionCode);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.versionCode);
        }
        return size;
    }

    @Override
    public PackageEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1, length-delimited. A later occurrence replaces the earlier
                    // string.
                    this.packageName = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                // Tag 16 is field 2 as a varint. readRawVarint64 keeps all 64 bits, so a negative
                // version reads back as written, taking ten bytes on the wire.
                case 16: {
                    this.versionCode = input.readRawVarint64();
                    this.bitField0 |= 2;
                    break;
                }
                default:
                    // skipField drops an unknown field and returns false on an end-group tag,
                    // which ends the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
