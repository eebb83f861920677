/*
 * Holds an app's package name and version code as a protocol buffer message, with one bit in
 * bitField0 per field recording whether it was set. The setters and mergeFrom turn those bits on,
 * and writeTo and computeSerializedSize read them. A field therefore goes onto the wire exactly
 * when its bit is on, even when its value equals the default.
 */
package com.google.android.apps.gsa.assist.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The app that an assist context entry belongs to: its package and version.
 */
public final class AppInfo extends MessageNano {
    /**
     * Bit 0x1 marks packageName as set and 0x2 marks versionCode; this class only ever ORs bits in
     * and never clears them.
     */
    public int bitField0;
    public String packageName = "";
    public int versionCode = 0;

    public AppInfo() {
        // -1 tells MessageNano that the serialized size has not been computed yet, so the next
        // size request runs computeSerializedSize.
        this.cachedSize = -1;
    }

    public final AppInfo setPackageName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.packageName = value;
        this.bitField0 |= 1;
        return this;
    }

    public final AppInfo setVersionCode(int value) {
        this.versionCode = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.packageName);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.versionCode);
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
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.versionCode);
        }
        return size;
    }

    @Override
    public AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left by three plus the wire type: 10 is field
                // 1 length-delimited, and 16 below is field 2 as a varint, matching the numbers
                // writeTo uses.
                case 10: {
                    this.packageName = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    this.versionCode = input.readRawVarint32();
                    this.bitField0 |= 2;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
