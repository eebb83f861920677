/*
 * Holds one integer id and converts it to and from the protocol buffer wire format;
 * OptInSettingEntry nests it as field 5. An id of 0 is the default and is never written, so it
 * reads back as 0 after clear. Other ids round-trip unchanged, and unknown fields are kept and
 * appended after the id.
 */
package com.google.proto.sidekick.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A setting the user opts in to, named by its id.
 */
public final class OptInSetting extends ExtendableMessageNano {
    private static volatile OptInSetting[] emptyArrayCache;
    public int id;

    public OptInSetting() {
        clear();
    }

    /**
     * Creates the shared zero-length array once under the library's lock; the volatile field lets
     * the unlocked check see it.
     */
    public static OptInSetting[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new OptInSetting[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final OptInSetting clear() {
        this.id = 0;
        this.unknownFieldData = null;
        // -1 makes the next size request recompute instead of reusing a stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.id != 0) {
            output.writeInt32(1, this.id);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        return size;
    }

    @Override
    public final OptInSetting mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; repeated occurrences leave the last value.
                case 8:
                    this.id = input.readInt32();
                    break;
                default:
                    // A false result, as for an end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static OptInSetting parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OptInSetting(), data);
    }
}
