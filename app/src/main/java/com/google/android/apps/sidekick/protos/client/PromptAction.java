/*
 * Holds a prompt's fields and converts them to and from the protobuf wire format with the nano
 * runtime. The setters store a value and raise its presence bit in bitField0. writeTo and
 * computeSerializedSize walk the fields in the same order under the same conditions, so the
 * reported size matches the bytes written. mergeFrom reads tags until the input ends, overwriting
 * single fields and appending to extras, and stores unrecognised fields so super.writeTo can write
 * them back. parseFrom runs that merge over a fresh instance.
 */
package com.google.android.apps.sidekick.protos.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A prompt that a client action shows: its title (bit 1) and message (bit 2) and their formats, the two button texts, extra values handed back with the answer, and whether a notification asked for it (bit 16).
 */
public final class PromptAction extends ExtendableMessageNano<PromptAction> {
    /**
     * Shared zero-length array, built once on first use. It is volatile so that a thread which
     * sees it non-null also sees the finished array.
     */
    private static volatile PromptAction[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public String title;
    public String message;
    public int titleFormat;
    public int messageFormat;
    public String positiveButton;
    public String negativeButton;
    public String[] extras;
    public boolean fromNotification;

    public PromptAction() {
        // Defaults come only from clear, so a new instance and a cleared one hold the same state.
        clear();
    }

    public static PromptAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again inside the lock because another thread may have created the array
                // between the first check and taking the lock.
                if (emptyArrayCache == null) {
                    emptyArrayCache = new PromptAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final PromptAction clear() {
        this.bitField0 = 0;
        this.title = "";
        this.message = "";
        this.titleFormat = 0;
        this.messageFormat = 0;
        this.positiveButton = "";
        this.negativeButton = "";
        this.extras = WireFormatNano.jLF;
        this.fromNotification = false;
        // Drops any unknown fields kept by an earlier mergeFrom. The -1 marks the cached size as
        // not yet computed, so it is worked out again on next use.
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.bitField0 & 1) != 0;
    }

    public final PromptAction setTitle(String value) {
        this.title = value;
        // The bit, not the value, decides whether writeTo emits field 1, so setTitle("") still
        // writes an empty title.
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasMessage() {
        return (this.bitField0 & 2) != 0;
    }

    public final PromptAction setMessage(String value) {
        this.message = value;
        this.bitField0 |= 2;
        return this;
    }

    public final boolean hasFromNotification() {
        return (this.bitField0 & 16) != 0;
    }

    public final PromptAction setFromNotification(boolean value) {
        this.fromNotification = value;
        this.bitField0 |= 16;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.message);
        }
        // The two formats have no presence bit. Only a non-zero value is written, so 0 is never
        // sent and reads back the same as an absent field.
        if (this.titleFormat != 0) {
            output.writeInt32(3, this.titleFormat);
        }
        if (this.messageFormat != 0) {
            output.writeInt32(4, this.messageFormat);
        }
        // Button texts are likewise written only when non-empty, so an empty string and an unset
        // one look the same on the wire.
        if (!this.positiveButton.equals("")) {
            output.writeString(5, this.positiveButton);
        }
        if (!this.negativeButton.equals("")) {
            output.writeString(6, this.negativeButton);
        }
        // Each non-null entry becomes its own field 7 record. Null entries are skipped, so they
        // are gone after a round trip.
        for (String item : this.extras) {
            if (item != null) {
                output.writeString(7, item);
            }
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeBool(8, this.fromNotification);
        }
        // Appends the unknown fields that mergeFrom stored, after all known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must test exactly the conditions writeTo tests. A field counted here but not written, or
        // written but not counted, makes the reported size disagree with the output.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        if (this.titleFormat != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.titleFormat);
        }
        if (this.messageFormat != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.messageFormat);
        }
        if (!this.positiveButton.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.positiveButton);
        }
        if (!this.negativeButton.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.negativeButton);
        }
        for (String item : this.extras) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeStringSize(7, item);
            }
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.fromNotification);
        }
        return size;
    }

    @Override
    public final PromptAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left three bits plus the wire type. For example,
            // 10 is field 1 with type 2 (length-delimited), 24 is field 3 with type 0 (varint),
            // and 64 is field 8 with type 0. Tag 0 means the input has ended.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.message = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.titleFormat = input.readInt32();
                    break;
                case 32:
                    this.messageFormat = input.readInt32();
                    break;
                case 42:
                    this.positiveButton = input.readString();
                    break;
                case 50:
                    this.negativeButton = input.readString();
                    break;
                case 58: {
                    // Counts how many field-7 records follow in a row, so the array grows once.
                    // With two extras already held and three records in a row, merged has length 5
                    // and the loop fills indexes 2 to 4.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int start = this.extras.length;
                    String[] merged = new String[start + count];
                    System.arraycopy(this.extras, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = input.readString();
                        // The next tag is consumed between records but not after the last one.
                        // That way the outer readTag sees the field that follows the run.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.extras = merged;
                    break;
                }
                case 64:
                    this.fromNotification = input.readBool();
                    this.bitField0 |= 16;
                    break;
                default:
                    // Unknown tags are stored for super.writeTo. A false return stops parsing and
                    // returns what has been read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static PromptAction parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PromptAction(), data);
    }
}
