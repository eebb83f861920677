/*
 * Stores an app's package name as optional string field 1, with presence tracked in bitField0_ so
 * that an empty name can still be sent when its bit is set. Unknown fields go to the extendable
 * base through storeUnknownField. super.writeTo writes them back after the known field, and
 * super.computeSerializedSize counts them.
 */
package com.google.protos.sidekick.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An app, named by its package; bit 1 of bitField0_ marks the package name as set.
 */
public final class AppInfo extends ExtendableMessageNano {
    /**
     * Shared zero-length array built once under the library's lazy-init lock. The volatile read
     * lets the unlocked first check see the finished array.
     */
    private static volatile AppInfo[] emptyArrayCache;
    public String packageName;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0_;

    public AppInfo() {
        clear();
    }

    public static AppInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AppInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * bitField0_ must be cleared along with packageName: if the bit were left set, an empty name
     * would still be written.
     */
    public final AppInfo clear() {
        this.packageName = "";
        this.bitField0_ = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.packageName);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
        }
        return size;
    }

    @Override
    public final AppInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1, length-delimited. A later occurrence replaces the earlier
                    // name, and the bit stays set.
                    this.packageName = input.readString();
                    this.bitField0_ |= 1;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AppInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppInfo(), data);
    }
}
