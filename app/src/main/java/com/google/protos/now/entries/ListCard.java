/*
 * Holds a list card's title and subtitle as a nano protobuf message and converts it to and from
 * wire bytes. The setters and mergeFrom record each field's presence in bitField0. writeTo and
 * computeSerializedSize emit a field only when its bit is set, so an explicitly set empty string
 * is still written while a cleared field is not. The two write paths must test the same bits in
 * the same order, because the computed size becomes the length prefix when this message is nested
 * in another. Unknown fields are kept and written back after the known ones.
 */
package com.google.protos.now.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A list card of saved items: its title (bit 1) and subtitle (bit 4).
 */
public final class ListCard extends ExtendableMessageNano<ListCard> {
    /**
     * One zero-length array shared by all callers, created once under the library's lazy-init
     * lock. The volatile read lets emptyArray skip the lock after the first call.
     */
    private static volatile ListCard[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String title;
    public String subtitle;

    public ListCard() {
        clear();
    }

    public static ListCard[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ListCard[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field and presence bit. A cachedSize of -1 marks the serialized size as not yet
     * computed, so the next size query works it out again.
     */
    public final ListCard clear() {
        this.bitField0 = 0;
        this.title = "";
        this.subtitle = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    public final ListCard setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasSubtitle() {
        return (this.bitField0 & 4) != 0;
    }

    public final ListCard setSubtitle(String value) {
        this.subtitle = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // Title goes out as field 1 and subtitle as field 2, while their presence bits are 1
            // and 4. The masks do not follow the field numbers, so each path must use the same
            // masks.
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(2, this.subtitle);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
        }
        return size;
    }

    @Override
    public final ListCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), and tag 18 below is field 2 the
                // same way. A repeated field overwrites the earlier value.
                case 10:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.subtitle = input.readString();
                    this.bitField0 |= 4;
                    break;
                default:
                    // storeUnknownField keeps the field so that writeTo can emit it again. It
                    // returns false at an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ListCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListCard(), data);
    }
}
