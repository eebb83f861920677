/*
 * Carries a reminder's title, trigger time and language tag as protobuf fields 1 to 3 and moves
 * them to and from wire bytes. Each field is written only when it differs from its default ("" or
 * 0), so a trigger time of 0 is not sent and reads back as 0 anyway. Unknown fields are kept and
 * written after the known ones.
 */
package com.google.reminders.proto.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A reminder as a Now client hands it to the service: what to remind of, when, and in which language. */
public final class ReminderData extends ExtendableMessageNano<ReminderData> {
    public String title;
    /**
     * Sent as a varint. A negative value always takes the full 10-byte form.
     */
    public long triggerTimeMillis;
    public String languageTag;

    public ReminderData() {
        clear();
    }

    public final ReminderData clear() {
        this.title = "";
        this.triggerTimeMillis = 0L;
        this.languageTag = "";
        this.unknownFieldData = null;
        // -1 marks the size cache as stale.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.title.isEmpty()) {
            output.writeString(1, this.title);
        }
        if (this.triggerTimeMillis != 0L) {
            output.writeInt64(2, this.triggerTimeMillis);
        }
        if (!this.languageTag.isEmpty()) {
            output.writeString(3, this.languageTag);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.triggerTimeMillis != 0L) {
            // Example: a trigger time of 1 costs 1 tag byte plus 1 varint byte, 2 bytes in all.
            // Any negative time costs 11 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.triggerTimeMillis);
        }
        if (!this.languageTag.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.languageTag);
        }
        return size;
    }

    @Override
    public ReminderData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    break;
                // 16 is field 2 with wire type 0 (varint): (2 << 3) | 0.
                case 16:
                    this.triggerTimeMillis = input.readInt64();
                    break;
                // 26 is field 3, length-delimited: (3 << 3) | 2.
                case 26:
                    this.languageTag = input.readString();
                    break;
                default:
                    // Unrecognised fields go to unknownFieldData for writeTo to emit again. A
                    // false result means an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ReminderData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ReminderData(), data);
    }
}
