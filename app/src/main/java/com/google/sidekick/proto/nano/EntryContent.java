/*
 * Encodes a list of ContentItem messages (field 1) and an int kind (field 2) in protobuf-nano
 * form. Unlike Entry, the int has no presence bit: writeTo and computeSerializedSize emit it only
 * when nonzero, so a kind of 0 is never written and reads back as the default 0. mergeFrom appends
 * each incoming item to the array and keeps unknown tags for later writing.
 */
package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The content of an entry: its items (field 1, repeated) and its kind (field 2). */
public final class EntryContent extends ExtendableMessageNano {
    private static volatile EntryContent[] emptyArrayCache;

    public ContentItem[] items;
    /** The kind of the content (field 2); 2 is content that no widget shows. */
    public int type;

    public EntryContent() {
        clear();
    }

    public static EntryContent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryContent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryContent clear() {
        // Starts from the shared empty array so the for-each loops in writeTo and
        // computeSerializedSize have an array to walk; null slots inside it are skipped there.
        this.items = ContentItem.emptyArray();
        this.type = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ContentItem item : this.items) {
            if (item != null) {
                output.writeMessage(1, item);
            }
        }
        if (this.type != 0) {
            output.writeInt32(2, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ContentItem item : this.items) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        return size;
    }

    @Override
    public final EntryContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2); each occurrence is read into a
                // fresh item and appended by copying into an array one longer, so three items
                // cause three copies and end at length 3 after any items already present.
                case 10: {
                    ContentItem item = new ContentItem();
                    input.readMessage(item);
                    ContentItem[] grown = java.util.Arrays.copyOf(this.items, this.items.length + 1);
                    grown[this.items.length] = item;
                    this.items = grown;
                    break;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0); a later occurrence overwrites an
                // earlier one.
                case 16:
                    this.type = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryContent parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryContent(), data);
    }
}
