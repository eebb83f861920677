package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The content of an entry: its items (field 1, repeated). */
public final class EntryContent extends ExtendableMessageNano {
    private static volatile EntryContent[] emptyArrayCache;

    public ContentItem[] items;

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
        this.items = ContentItem.emptyArray();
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
        return size;
    }

    @Override
    public final EntryContent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    ContentItem item = new ContentItem();
                    input.readMessage(item);
                    ContentItem[] grown = java.util.Arrays.copyOf(this.items, this.items.length + 1);
                    grown[this.items.length] = item;
                    this.items = grown;
                    break;
                }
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
