/*
 * Encodes and decodes a prompt as a protobuf nano message with nine fields: a title and a message,
 * each with an int32 format, an optional FormattedText template and a plain string, followed by
 * two button strings and a repeated string list. Only the two plain strings carry presence bits.
 * The formats are written only when nonzero, the templates only when non-null, the button strings
 * only when non-empty, and each list item only when non-null. As a result, setting a format to 0
 * or a button to an empty string looks the same on the wire as never setting it.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.now.entries.FormattedText;

import java.io.IOException;

/**
 * A prompt that a notification shows: its title and message, each as plain text (title bit 1, message bit 2) or a template to resolve, their formats, the two button texts and extra values handed back with the answer.
 */
public final class PromptSpec extends ExtendableMessageNano<PromptSpec> {
    private static volatile PromptSpec[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * Field 1 has no presence bit: 0 is both the default and the unset marker, so a value of 0 is
     * never written.
     */
    public int titleFormat;
    /**
     * Field 2; present when non-null, and mergeFrom merges repeated occurrences into the same
     * object.
     */
    public FormattedText titleTemplate;
    public String title;
    public int messageFormat;
    public FormattedText messageTemplate;
    public String message;
    public String positiveButton;
    public String negativeButton;
    public String[] extras;

    public PromptSpec() {
        clear();
    }

    public static PromptSpec[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new PromptSpec[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets all nine fields and both bits; a cachedSize of -1 makes the next size request
     * recompute the size.
     */
    public final PromptSpec clear() {
        this.bitField0 = 0;
        this.titleFormat = 0;
        this.titleTemplate = null;
        this.title = "";
        this.messageFormat = 0;
        this.messageTemplate = null;
        this.message = "";
        this.positiveButton = "";
        this.negativeButton = "";
        // The repeated list starts as an empty array rather than null, because writeTo,
        // computeSerializedSize and mergeFrom read it without a null check.
        this.extras = WireFormatNano.jLF;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    public final PromptSpec setTitle(String value) {
        this.title = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasMessage() {
        return (this.bitField0 & 2) != 0;
    }

    public final PromptSpec setMessage(String value) {
        this.message = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending number from 1 to 9; computeSerializedSize tests the same
        // conditions in the same order, so the cached size matches these bytes.
        if (this.titleFormat != 0) {
            output.writeInt32(1, this.titleFormat);
        }
        if (this.titleTemplate != null) {
            output.writeMessage(2, this.titleTemplate);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeString(3, this.title);
        }
        if (this.messageFormat != 0) {
            output.writeInt32(4, this.messageFormat);
        }
        if (this.messageTemplate != null) {
            output.writeMessage(5, this.messageTemplate);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(6, this.message);
        }
        if (!this.positiveButton.equals("")) {
            output.writeString(7, this.positiveButton);
        }
        if (!this.negativeButton.equals("")) {
            output.writeString(8, this.negativeButton);
        }
        // Each non-null item becomes its own field 9 entry and null items are skipped, so a list
        // of 3 items with one null writes 2 entries.
        for (String item : this.extras) {
            if (item != null) {
                output.writeString(9, item);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.titleFormat != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.titleFormat);
        }
        if (this.titleTemplate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.titleTemplate);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.title);
        }
        if (this.messageFormat != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.messageFormat);
        }
        if (this.messageTemplate != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.messageTemplate);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.message);
        }
        if (!this.positiveButton.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.positiveButton);
        }
        if (!this.negativeButton.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.negativeButton);
        }
        for (String item : this.extras) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeStringSize(9, item);
            }
        }
        return size;
    }

    @Override
    public final PromptSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; no bit is set because the format counts as present
                // only when its value is nonzero.
                case 8:
                    this.titleFormat = input.readInt32();
                    break;
                case 18:
                    if (this.titleTemplate == null) {
                        this.titleTemplate = new FormattedText();
                    }
                    input.readMessage(this.titleTemplate);
                    break;
                case 26:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 32:
                    this.messageFormat = input.readInt32();
                    break;
                case 42:
                    if (this.messageTemplate == null) {
                        this.messageTemplate = new FormattedText();
                    }
                    input.readMessage(this.messageTemplate);
                    break;
                case 50:
                    this.message = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 58:
                    this.positiveButton = input.readString();
                    break;
                case 66:
                    this.negativeButton = input.readString();
                    break;
                // Tag 74 is field 9, length-delimited (9 << 3 | 2); consecutive entries are read
                // in one pass and appended after the items already held.
                case 74: {
                    // Counts how many consecutive field 9 entries start here, so the array grows
                    // only once; for example, 2 held items and 3 incoming entries give a new array
                    // of length 5, filled at indexes 2 to 4.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    int start = this.extras.length;
                    String[] merged = new String[start + count];
                    System.arraycopy(this.extras, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = input.readString();
                        // Consumes the tag of the next entry in the run, but not after the last
                        // one, so the outer loop's readTag sees whatever follows the run.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.extras = merged;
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
    public static PromptSpec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PromptSpec(), data);
    }
}
