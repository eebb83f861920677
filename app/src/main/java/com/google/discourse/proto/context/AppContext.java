/*
 * Holds six optional scalar fields of an app as a protocol buffer message, each guarded by a bit
 * of bitField0: 1 package name, 2 version code, 4 foreground, then 8, 16 and 32 for the other
 * three in field order. writeTo and computeSerializedSize emit a field only while its bit is set,
 * and mergeFrom sets the bit of each field it reads. Setters exist only for the first three, so a
 * caller assigning labelRequested, mediaSource or appLabel directly must also set bit 8, 16 or 32,
 * or the value is not sent.
 */
package com.google.discourse.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * An app taking part in the conversation: the foreground app or the one playing media.
 */
public final class AppContext extends MessageNano {
    /**
     * A set bit means the field is sent even when its value equals the default; for example
     * setForeground(false) still writes field 3 as two bytes, tag 24 then 0.
     */
    public int bitField0;
    public String packageName = "";
    public long versionCode = 0L;
    public boolean foreground = false;
    public boolean labelRequested = false;
    public boolean mediaSource = false;
    public String appLabel = "";

    public AppContext() {
        this.cachedSize = -1;
    }

    /**
     * The null check runs before any state changes, so a rejected call leaves the message as it
     * was.
     */
    public final AppContext setPackageName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.packageName = value;
        this.bitField0 |= 1;
        return this;
    }

    public final AppContext setVersionCode(long value) {
        this.versionCode = value;
        this.bitField0 |= 2;
        return this;
    }

    public final AppContext setForeground(boolean value) {
        this.foreground = value;
        this.bitField0 |= 4;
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
        if ((this.bitField0 & 4) != 0) {
            output.writeBool(3, this.foreground);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeBool(4, this.labelRequested);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeBool(5, this.mediaSource);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeString(6, this.appLabel);
        }
        super.writeTo(output);
    }

    /**
     * Must test the same bits and field numbers as writeTo; the two together decide the length
     * written before this message when it is nested.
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
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.foreground);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.labelRequested);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.mediaSource);
        }
        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.appLabel);
        }
        return size;
    }

    @Override
    public AppContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field number times 8 plus wire type: 10 is field 1 as a string, 16
                // field 2 as a varint, 50 field 6 as a string.
                case 10: {
                    this.packageName = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    // Read as a raw 64-bit varint, which is how writeInt64 encodes field 2.
                    this.versionCode = input.readRawVarint64();
                    this.bitField0 |= 2;
                    break;
                }
                case 24: {
                    this.foreground = input.readBool();
                    this.bitField0 |= 4;
                    break;
                }
                case 32: {
                    this.labelRequested = input.readBool();
                    this.bitField0 |= 8;
                    break;
                }
                case 40: {
                    this.mediaSource = input.readBool();
                    this.bitField0 |= 16;
                    break;
                }
                case 50: {
                    this.appLabel = input.readString();
                    this.bitField0 |= 32;
                    break;
                }
                default:
                    // Unknown fields are skipped and not kept, so they do not survive a read and
                    // rewrite; a false return, at an end-group tag, ends the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
