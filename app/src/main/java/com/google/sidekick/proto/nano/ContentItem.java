/*
 * Wraps one ItemDetail as embedded message field 1, serialising it and reading it back. A null
 * detail means absent: writing and sizing skip it, and parsing builds it only when field 1 is
 * present.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One item of an entry's content: its detail (field 1). */
public final class ContentItem extends ExtendableMessageNano {
    /**
     * Shared zero-length array, built once under the library's init lock.
     */
    private static volatile ContentItem[] emptyArrayCache;

    public ItemDetail detail;

    public ContentItem() {
        clear();
    }

    public static ContentItem[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ContentItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Drops the detail reference rather than clearing the ItemDetail, so any other holder of that
     * object keeps its contents.
     */
    public final ContentItem clear() {
        this.detail = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // writeMessage prefixes the detail's bytes with its serialized size, so the size computed
        // below must match what the detail writes.
        if (this.detail != null) {
            output.writeMessage(1, this.detail);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.detail != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.detail);
        }
        return size;
    }

    @Override
    public final ContentItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reusing an existing detail merges repeated field-1 occurrences into one
                    // object, as protobuf does for embedded messages.
                    if (this.detail == null) {
                        this.detail = new ItemDetail();
                    }
                    input.readMessage(this.detail);
                    break;
                default:
                    // Unknown fields are preserved for re-emission; an end-group tag ends this
                    // message's parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ContentItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ContentItem(), data);
    }
}
