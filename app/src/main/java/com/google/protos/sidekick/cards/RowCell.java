/*
 * Encodes and decodes two repeated lists of CardSection messages, primary at field 1 and secondary
 * at field 2, in protobuf nano form. Both lists start as the shared empty CardSection array.
 * writeTo and computeSerializedSize emit all primary entries before any secondary ones, skipping
 * null slots, and mergeFrom appends each incoming run to the matching list. Entries of the two
 * fields may interleave on the wire, but each run is routed by its own tag, so order within each
 * list is kept while the relative order between the lists is not.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A cell of a row: its primary and secondary sections.
 */
public final class RowCell extends ExtendableMessageNano {
    private static volatile RowCell[] emptyArrayCache;
    public CardSection[] primarySections;
    public CardSection[] secondarySections;

    public RowCell() {
        clear();
    }

    public static RowCell[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new RowCell[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Both lists are reset to the same shared zero-length array, and unknown fields and the cached
     * size are dropped.
     */
    public final RowCell clear() {
        this.primarySections = CardSection.emptyArray();
        this.secondarySections = CardSection.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // All of field 1 is written before any of field 2, and a null list or slot is skipped;
        // computeSerializedSize follows the same rules, so its total matches.
        if (this.primarySections != null) {
            for (int i = 0; i < this.primarySections.length; i++) {
                CardSection element = this.primarySections[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.secondarySections != null) {
            for (int i = 0; i < this.secondarySections.length; i++) {
                CardSection element = this.secondarySections[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.primarySections != null) {
            for (int i = 0; i < this.primarySections.length; i++) {
                CardSection element = this.primarySections[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.secondarySections != null) {
            for (int i = 0; i < this.secondarySections.length; i++) {
                CardSection element = this.secondarySections[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public final RowCell mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited (1 << 3 | 2); the run of consecutive tag 10
                // entries is counted so the array grows once, and for example 1 held section plus
                // 2 incoming entries gives length 3, filled at indexes 1 and 2.
                case 10: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.primarySections == null ? 0 : this.primarySections.length;
                    CardSection[] grown = new CardSection[i + count];
                    if (i != 0) {
                        System.arraycopy(this.primarySections, 0, grown, 0, i);
                    }
                    // Reads each section and then the next entry's tag, except for the last
                    // section, whose following tag is left for the outer loop.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new CardSection();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new CardSection();
                    input.readMessage(grown[i]);
                    this.primarySections = grown;
                    break;
                }
                // Tag 18 is field 2, handled by the same run-append steps; a field 1 entry between
                // field 2 entries ends the run, and the next field 2 run is appended after it.
                case 18: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.secondarySections == null ? 0 : this.secondarySections.length;
                    CardSection[] grown = new CardSection[i + count];
                    if (i != 0) {
                        System.arraycopy(this.secondarySections, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new CardSection();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new CardSection();
                    input.readMessage(grown[i]);
                    this.secondarySections = grown;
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
     * Parses a whole byte array into a new instance, throwing InvalidProtocolBufferNanoException
     * on malformed data.
     */
    public static RowCell parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RowCell(), data);
    }
}
