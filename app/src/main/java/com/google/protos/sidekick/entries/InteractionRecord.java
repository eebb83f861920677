/*
 * Holds a nested ActionInfo message, a timestamp in seconds and a scroll position, and converts
 * them to and from the protobuf nano wire format. There are no presence bits. writeTo and
 * computeSerializedSize treat a null message or a zero number as absent and skip it, and a skipped
 * number parses back as the same zero. The two setters return this so calls can be chained.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A user interaction with the cards, sent to the Now service: the action it stands for, when, and the scroll position. */
public final class InteractionRecord extends ExtendableMessageNano {
    /**
     * A zero-length array built once under the library's lazy-init lock and reused by every
     * caller.
     */
    private static volatile InteractionRecord[] emptyArrayCache;

    public ActionInfo actionInfo;
    public long timestampSeconds;
    public int scrollPosition;

    public InteractionRecord() {
        clear();
    }

    public static InteractionRecord[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new InteractionRecord[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public InteractionRecord clear() {
        actionInfo = null;
        timestampSeconds = 0L;
        scrollPosition = 0;
        unknownFieldData = null;
        // -1 marks the serialized size as stale, so it is measured again on the next request.
        cachedSize = -1;
        return this;
    }

    public InteractionRecord setTimestampSeconds(long value) {
        this.timestampSeconds = value;
        return this;
    }

    public InteractionRecord setScrollPosition(int value) {
        this.scrollPosition = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (actionInfo != null) {
            output.writeMessage(1, actionInfo);
        }
        // Written as a varint, so a negative value takes the full ten bytes; computeSerializedSize
        // uses the matching int64 size so the two agree.
        if (timestampSeconds != 0L) {
            output.writeInt64(2, timestampSeconds);
        }
        // A scroll position of 0 is never written, and the reader gets 0 back from the default set
        // in clear().
        if (scrollPosition != 0) {
            output.writeInt32(3, scrollPosition);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These checks must mirror writeTo exactly, or the cached size would not match the bytes
        // written.
        if (actionInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, actionInfo);
        }
        if (timestampSeconds != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestampSeconds);
        }
        if (scrollPosition != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, scrollPosition);
        }
        return size;
    }

    @Override
    public InteractionRecord mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a second occurrence is merged into the
                // ActionInfo already built rather than replacing it.
                case 10:
                    if (actionInfo == null) {
                        actionInfo = new ActionInfo();
                    }
                    input.readMessage(actionInfo);
                    break;
                // 16 and 24 are fields 2 and 3 with the varint wire type (2 << 3 | 0 and 3 << 3 |
                // 0).
                case 16:
                    timestampSeconds = input.readInt64();
                    break;
                case 24:
                    scrollPosition = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static InteractionRecord parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InteractionRecord(), data);
    }
}
