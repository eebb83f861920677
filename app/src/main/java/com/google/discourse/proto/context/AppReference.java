/*
 * Holds an app's package name (field 1), version code (field 2) and name (field 4) as a protocol
 * buffer message. Each has a setter that stores the value and sets a bit in bitField0. writeTo and
 * computeSerializedSize emit only fields whose bit is set, and mergeFrom sets the same bits as it
 * reads.
 */
package com.google.discourse.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The app that a context entry comes from: its package, version and name.
 */
public final class AppReference extends MessageNano {
    /**
     * Bit 1 marks packageName, bit 2 versionCode and bit 8 appName; every method here pairs field
     * 4 with bit 8.
     */
    public int bitField0;
    public String packageName = "";
    public long versionCode = 0L;
    public String appName = "";

    public AppReference() {
        this.cachedSize = -1;
    }

    public final AppReference setPackageName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.packageName = value;
        this.bitField0 |= 1;
        return this;
    }

    public final AppReference setVersionCode(long value) {
        this.versionCode = value;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * Rejects null before touching state; the name goes out as field 4 under bit 8.
     */
    public final AppReference setAppName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.appName = value;
        this.bitField0 |= 8;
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
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.appName);
        }
        super.writeTo(output);
    }

    /**
     * Sums the same fields writeTo writes, so the length prefix of this message inside
     * ContextEntry field 4 matches its bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.versionCode);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.appName);
        }
        return size;
    }

    @Override
    public AppReference mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.packageName = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    this.versionCode = input.readRawVarint64();
                    this.bitField0 |= 2;
                    break;
                }
                // Tag 34 is field 4 as a string (4 × 8 + 2); tag 16 above is field 2 as a varint
                // (2 × 8 + 0).
                case 34: {
                    this.appName = input.readString();
                    this.bitField0 |= 8;
                    break;
                }
                default:
                    // Unknown fields are discarded here, so they do not survive a read and
                    // rewrite.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
