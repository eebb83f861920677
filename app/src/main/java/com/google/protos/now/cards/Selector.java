/*
 * Serializes a selector made of two optional sub-messages and one optional string, and nests
 * OptionGroup, which holds the repeated options. The sub-messages count as present whenever they
 * are non-null, while selectedValue counts as present only when bit 16 of bitField0 is set, and
 * here only mergeFrom sets it. Parsing creates each sub-message on demand and fills the options
 * array one consecutive run of records at a time.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.now.entries.FormattedText;

import java.io.IOException;

/**
 * The selector of a card module: a metadata line above it, its group of options and the value
 * selected (presence bit 16).
 */
public final class Selector extends ExtendableMessageNano<Selector> {
    /**
     * Only bit 16 is used, for selectedValue; assigning selectedValue directly without raising the
     * bit leaves the string out of writeTo and out of the size.
     */
    public int bitField0;
    public FormattedText metadataLine;
    public OptionGroup optionGroup;
    public String selectedValue;

    public Selector() {
        clear();
    }

    public final Selector clear() {
        this.bitField0 = 0;
        this.metadataLine = null;
        this.optionGroup = null;
        this.selectedValue = "";
        this.unknownFieldData = null;
        // -1 marks the cached size as stale, so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null sub-messages are omitted; a non-null but empty one is still written, as a
        // zero-length record.
        if (this.metadataLine != null) {
            output.writeMessage(1, this.metadataLine);
        }
        if (this.optionGroup != null) {
            output.writeMessage(2, this.optionGroup);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeString(3, this.selectedValue);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must apply the same three conditions as writeTo, so the length prefix that an enclosing
        // message writes matches the bytes.
        int size = super.computeSerializedSize();
        if (this.metadataLine != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.metadataLine);
        }
        if (this.optionGroup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.optionGroup);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.selectedValue);
        }
        return size;
    }

    @Override
    public final Selector mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 record merges into the existing FormattedText rather than
                    // replacing it; the same holds for optionGroup below.
                    if (this.metadataLine == null) {
                        this.metadataLine = new FormattedText();
                    }
                    input.readMessage(this.metadataLine);
                    break;
                case 18:
                    if (this.optionGroup == null) {
                        this.optionGroup = new OptionGroup();
                    }
                    input.readMessage(this.optionGroup);
                    break;
                case 26:
                    // Tag 26 (field 3, length-delimited) is the only place where bit 16 gets
                    // raised.
                    this.selectedValue = input.readString();
                    this.bitField0 |= 16;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Selector parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Selector(), data);
    }

    /** The options that a selector offers, in the order shown. */
    public static final class OptionGroup extends ExtendableMessageNano<OptionGroup> {
        /**
         * Must not be null: writeTo, computeSerializedSize and mergeFrom use it without a null
         * check, and clear sets it to the shared empty array.
         */
        public SelectorOption[] options;

        public OptionGroup() {
            clear();
        }

        public final OptionGroup clear() {
            this.options = SelectorOption.emptyArray();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Null entries are skipped, so they vanish on a round trip.
            for (SelectorOption option : this.options) {
                if (option != null) {
                    output.writeMessage(1, option);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            for (SelectorOption option : this.options) {
                if (option != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, option);
                }
            }
            return size;
        }

        @Override
        public final OptionGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Counts the consecutive field-1 records starting at this one and rewinds,
                        // so the array grows once per run; with 1 existing option and 2 new ones,
                        // grown has length 3.
                        int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = this.options.length;
                        SelectorOption[] grown = new SelectorOption[i + count];
                        System.arraycopy(this.options, 0, grown, 0, i);
                        // Each option but the last is followed by readTag to consume the next
                        // duplicate tag; the last tag read is left to the outer loop.
                        for (; i < grown.length - 1; i++) {
                            grown[i] = new SelectorOption();
                            input.readMessage(grown[i]);
                            input.readTag();
                        }
                        grown[i] = new SelectorOption();
                        input.readMessage(grown[i]);
                        this.options = grown;
                        break;
                    }
                    default:
                        // Ends parsing of the group at a tag the base class will not store.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
