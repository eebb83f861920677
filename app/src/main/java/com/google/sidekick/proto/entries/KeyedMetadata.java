/*
 * A protobuf nano message with a single string id as field 1. The empty string is the default:
 * clear sets it, and writeTo and computeSerializedSize leave it out. A parsed message whose id was
 * empty therefore cannot be told apart from one that had no id.
 */
package com.google.sidekick.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Metadata kept under an id, which a newer copy with the same id replaces.
 */
public final class KeyedMetadata extends ExtendableMessageNano<KeyedMetadata> {
    /**
     * A shared zero-length array, built on first use under InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile KeyedMetadata[] emptyArrayCache;
    public String id;

    public KeyedMetadata() {
        clear();
    }

    public static KeyedMetadata[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new KeyedMetadata[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final KeyedMetadata clear() {
        // After clear, id is never null. The equals checks in writeTo and computeSerializedSize
        // depend on that and would throw if a caller set it to null.
        this.id = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.id.equals("")) {
            output.writeString(1, this.id);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.id.equals("")) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes. For id
            // "abc" that is 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.id);
        }
        return size;
    }

    @Override
    public final KeyedMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // When field 1 repeats, each copy overwrites the last, so the last id in the
                    // input wins.
                    this.id = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static KeyedMetadata parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new KeyedMetadata(), data);
    }
}
