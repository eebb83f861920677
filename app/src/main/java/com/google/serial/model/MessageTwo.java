/*
 * Holds a title string, one nested MessageOne and a list of Attachment messages, and reads and
 * writes them in the nano protobuf wire format. mergeFrom dispatches on tags. writeTo emits fields
 * 1 to 3 in order, followed by base-class data, and computeSerializedSize must count those same
 * bytes. As in MessageOne, a presence bit on title ties parsing to writing.
 */
package com.google.serial.model;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class MessageTwo extends com.google.protobuf.nano.ExtendableMessageNano {
    private int presenceBits = 0;
    private String title = "";
    public MessageOne head = null;
    public Attachment[] attachments = Attachment.getEmptyArray();

    @Override
    public final MessageNano mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.title = input.readString();
                    // Records that title was read, so it is written and counted even when empty.
                    this.presenceBits |= 1;
                    break;
                }
                case 18: {
                    // A second tag-18 entry merges into the existing head instead of replacing it,
                    // so fields from both occurrences combine under MessageOne.mergeFrom's rules.
                    if (this.head == null) {
                        this.head = new MessageOne();
                    }
                    input.readMessage(this.head);
                    break;
                }
                case 26: {
                    // Attachments are appended: existing entries are copied first, then each
                    // consecutive tag-26 entry is read. readTag is skipped after the last one so
                    // the outer loop sees the next field's tag.
                    final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    final int existing = this.attachments == null ? 0 : this.attachments.length;
                    final Attachment[] merged = new Attachment[count + existing];
                    if (existing != 0) {
                        System.arraycopy(this.attachments, 0, merged, 0, existing);
                    }
                    int index = existing;
                    while (index < merged.length - 1) {
                        merged[index] = new Attachment();
                        input.readMessage(merged[index]);
                        ++index;
                        input.readTag();
                    }
                    merged[index] = new Attachment();
                    input.readMessage(merged[index]);
                    this.attachments = merged;
                }
            }
        }
    }

    private static volatile MessageTwo[] cachedEmptyArray;

    /**
     * Uses the same double-checked lazy init as MessageOne.getEmptyArray and returns one shared
     * zero-length array.
     */
    public static MessageTwo[] getEmptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new MessageTwo[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public MessageTwo() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(final com.google.protobuf.nano.CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((this.presenceBits & 0x1) != 0x0) {
            output.writeString(1, this.title);
        }
        // A non-null head is written even if it holds no fields, while a null head writes nothing.
        if (this.head != null) {
            output.writeMessage(2, this.head);
        }
        if (this.attachments != null && this.attachments.length > 0) {
            for (int i = 0; i < this.attachments.length; ++i) {
                final Attachment attachment = this.attachments[i];
                if (attachment != null) {
                    output.writeMessage(3, attachment);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Mirrors writeTo: title counts only while its presence bit is set, head only when
        // non-null, and null attachments are skipped.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.presenceBits & 0x1) != 0x0) {
            computeSerializedSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.head != null) {
            computeSerializedSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(2, this.head);
        }
        if (this.attachments != null && this.attachments.length > 0) {
            for (int i = 0; i < this.attachments.length; ++i) {
                final Attachment attachment = this.attachments[i];
                if (attachment != null) {
                    computeSerializedSize += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(3, attachment);
                }
            }
        }
        return computeSerializedSize;
    }
}
