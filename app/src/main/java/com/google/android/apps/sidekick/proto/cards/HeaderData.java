/*
 * Holds a repeated list of CardSection messages under field 1 and converts it to and from the
 * protobuf wire format. writeTo and computeSerializedSize walk the same array and skip null
 * entries in both, so their counts agree. mergeFrom appends each run of parsed sections to the
 * sections already held, so parsing into a used instance adds to the list rather than replacing
 * it.
 */
package com.google.android.apps.sidekick.proto.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.sidekick.cards.CardSection;

import java.io.IOException;

/**
 * The header of a list card: its text sections.
 */
public final class HeaderData extends ExtendableMessageNano<HeaderData> {
    /**
     * Shared zero-length array handed out by emptyArray, created once under the library's
     * lazy-init lock.
     */
    private static volatile HeaderData[] emptyArrayCache;
    public CardSection[] sections;

    public HeaderData() {
        clear();
    }

    public static HeaderData[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new HeaderData[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final HeaderData clear() {
        // Starts from the shared empty array rather than null, so the loops in writeTo,
        // computeSerializedSize and mergeFrom need no null check.
        this.sections = CardSection.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped here and in computeSerializedSize alike.
        for (CardSection item : this.sections) {
            if (item != null) {
                output.writeMessage(1, item);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (CardSection item : this.sections) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
        }
        return size;
    }

    @Override
    public final HeaderData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field 1 entries follow in a row so the array is grown once
                    // per run; for example, 2 existing sections and a run of 3 give a 5-slot
                    // array, with new messages read into slots 2 to 4.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int start = this.sections.length;
                    CardSection[] merged = new CardSection[start + count];
                    System.arraycopy(this.sections, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new CardSection();
                        input.readMessage(merged[i]);
                        // Consumes the tag in front of each following element of the run; after
                        // the last element the outer loop reads the next tag itself.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.sections = merged;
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

    /**
     * Parses a whole byte array into a new, cleared instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static HeaderData parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HeaderData(), data);
    }
}
