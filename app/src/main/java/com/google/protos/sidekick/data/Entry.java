/*
 * Holds one optional nested AppInfo message as protobuf field 1 and converts it to and from the
 * wire format. writeTo and computeSerializedSize test the same null check, so the computed size
 * matches the bytes written. mergeFrom reads tags until the input ends and keeps unrecognised
 * fields, which writeTo later emits again.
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
 * One suggested app.
 */
public final class Entry extends ExtendableMessageNano {
    private static volatile Entry[] emptyArrayCache;
    public AppInfo appInfo;

    public Entry() {
        clear();
    }

    /**
     * Returns one shared zero-length array, made on first use; the volatile field and the second
     * null check under the library lock mean racing threads still publish only one instance.
     */
    public static Entry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Entry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Entry clear() {
        this.appInfo = null;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.appInfo != null) {
            output.writeMessage(1, this.appInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.appInfo);
        }
        return size;
    }

    @Override
    public final Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited); an existing appInfo is
                // reused, so a second occurrence merges into it instead of replacing it.
                case 10:
                    if (this.appInfo == null) {
                        this.appInfo = new AppInfo();
                    }
                    input.readMessage(this.appInfo);
                    break;
                default:
                    // A false result from storeUnknownField ends parsing at this tag, just as tag
                    // 0 ends it at the end of input.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
