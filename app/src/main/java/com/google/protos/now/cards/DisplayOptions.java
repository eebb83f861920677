/*
 * Wraps one optional int, highlight, whose presence is tracked by bit 4 of hasBits. setHighlight
 * raises the bit, and writeTo, computeSerializedSize and mergeFrom all key off that same bit, so a
 * highlight of 0 is still written once it has been set. Parsing keeps unrecognised fields for
 * re-serialization.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** How a card shows on a watch: its highlight (1 top card, 2 highlighted, 0 plain). */
public final class DisplayOptions extends ExtendableMessageNano<DisplayOptions> {
    private static volatile DisplayOptions[] emptyArrayCache;
    /** Presence bits: 4 highlight. */
    public int hasBits;
    public int highlight;

    public DisplayOptions() {
        clear();
    }

    public static DisplayOptions[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new DisplayOptions[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Clearing drops the presence bit, so a later writeTo emits nothing but stored unknown fields;
     * the -1 cachedSize makes the size be recomputed.
     */
    public final DisplayOptions clear() {
        hasBits = 0;
        highlight = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasHighlight() {
        return (hasBits & 4) != 0;
    }

    public final DisplayOptions setHighlight(int value) {
        highlight = value;
        hasBits |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 4) != 0) {
            // Bit 4 maps to field number 3, not to field 1.
            output.writeInt32(3, highlight);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, highlight);
        }
        return size;
    }

    @Override
    public DisplayOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 24 is field 3 with wire type 0 (varint), matching the writeInt32 in writeTo.
                case 24: {
                    highlight = input.readInt32();
                    hasBits |= 4;
                    break;
                }
                default:
                    // Returns early when the base class reports that it cannot store the tag,
                    // leaving the message partly filled.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DisplayOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DisplayOptions(), data);
    }
}
