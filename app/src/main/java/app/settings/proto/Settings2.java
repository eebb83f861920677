/*
 * The top-level settings message: an enum-like mode (field 1) and kind (field 2), an optional
 * int64 value (field 3), a repeated list of Record items (field 4) and a repeated list of Item
 * entries (field 5). mergeFrom accepts only the enum values 0, 1 and 2, keeps the last scalar
 * seen, and appends runs of field-4 and field-5 messages to the existing arrays. writeTo emits
 * fields 1 to 5 in order, skipping unset enums, a null value and null array slots.
 * computeSerializedSize applies the same checks, so its total matches the bytes written.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

public final class Settings2 extends ExtendableMessageNano {
    public Record[] items;
    public Item[] entries;
    // Integer.MIN_VALUE marks an unset enum field.
    public int mode;
    /**
     * Uses the same Integer.MIN_VALUE unset marker as mode.
     */
    public int kind;
    public Long value;

    public Settings2() {
        this.mode = Integer.MIN_VALUE;
        this.kind = Integer.MIN_VALUE;
        this.value = null;
        // Both arrays start from emptyArray() rather than null, so a new instance writes no
        // repeated fields.
        this.items = Record.emptyArray();
        this.entries = Item.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Merging twice concatenates the lists instead of replacing them. The scalars and enums take
     * the last accepted value.
     */
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int length;
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    // Unknown enum values are skipped.
                    int modeValue = input.readInt32();
                    switch (modeValue) {
                        case 0:
                        case 1:
                        case 2:
                            this.mode = modeValue;
                            continue;
                        default:
                            continue;
                    }
                // Tag 16 is field 2. As with mode, a value outside 0 to 2 is ignored and kind
                // keeps its previous value, which is Integer.MIN_VALUE if it was never set.
                case 16:
                    int kindValue = input.readInt32();
                    switch (kindValue) {
                        case 0:
                        case 1:
                        case 2:
                            this.kind = kindValue;
                            continue;
                        default:
                            continue;
                    }
                case 24:
                    this.value = Long.valueOf(input.readInt64());
                    continue;
                case 34:
                    // Counts how many field-4 messages follow back to back, so the array grows
                    // once per run rather than once per record.
                    tag = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    if (this.items == null) {
                        length = 0;
                    } else {
                        length = this.items.length;
                    }
                    Record[] records = new Record[(tag + length)];
                    if (length != 0) {
                        System.arraycopy(this.items, 0, records, 0, length);
                    }
                    // Each record but the last is followed by a readTag that consumes the next
                    // identical tag 34; the last is left for the outer loop. Example: no existing
                    // items and a run of two give an array of 2; index 0 is read with a trailing
                    // readTag, index 1 without.
                    while (length < records.length - 1) {
                        records[length] = new Record();
                        input.readMessage(records[length]);
                        input.readTag();
                        length++;
                    }
                    records[length] = new Record();
                    input.readMessage(records[length]);
                    this.items = records;
                    continue;
                case 42:
                    // The same run-based growth as for field 4, but with tag 42 (field 5,
                    // length-delimited) and Item entries.
                    tag = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    if (this.entries == null) {
                        length = 0;
                    } else {
                        length = this.entries.length;
                    }
                    Item[] newEntries = new Item[(tag + length)];
                    if (length != 0) {
                        System.arraycopy(this.entries, 0, newEntries, 0, length);
                    }
                    while (length < newEntries.length - 1) {
                        newEntries[length] = new Item();
                        input.readMessage(newEntries[length]);
                        input.readTag();
                        length++;
                    }
                    newEntries[length] = new Item();
                    input.readMessage(newEntries[length]);
                    this.entries = newEntries;
                    continue;
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // i drives the entries loop below; the items loop has its own counter, i2.
        int i = 0;
        if (this.mode != Integer.MIN_VALUE) {
            output.writeInt32(1, this.mode);
        }
        if (this.kind != Integer.MIN_VALUE) {
            output.writeInt32(2, this.kind);
        }
        if (this.value != null) {
            output.writeInt64(3, value.longValue());
        }
        if (this.items != null && this.items.length > 0) {
            for (int i2 = 0; i2 < this.items.length; i2++) {
                Record record = this.items[i2];
                if (record != null) {
                    output.writeMessage(4, record);
                }
            }
        }
        // Null slots are skipped here and in computeSerializedSize alike, which keeps the two in
        // agreement.
        if (this.entries != null && this.entries.length > 0) {
            while (i < this.entries.length) {
                Item item = this.entries[i];
                if (item != null) {
                    output.writeMessage(5, item);
                }
                i++;
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int i = 0;
        int computeSerializedSize = super.computeSerializedSize();
        if (this.mode != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        if (this.kind != Integer.MIN_VALUE) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.kind);
        }
        if (this.value != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.value.longValue());
        }
        if (this.items != null && this.items.length > 0) {
            for (int i2 = 0; i2 < this.items.length; i2++) {
                Record record = this.items[i2];
                if (record != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, record);
                }
            }
        }
        if (this.entries != null && this.entries.length > 0) {
            while (i < this.entries.length) {
                Item item = this.entries[i];
                if (item != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(5, item);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }
}
