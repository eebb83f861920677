/*
 * Holds a chosen option as int32 field 1 and free text as string field 2, converting them to and
 * from protobuf bytes. Presence is judged by value alone: a choice of 0 or an empty text is not
 * written, so it reads back the same as unset.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The user's answer to a training question: the chosen option, and any text given. */
public final class TrainingAnswer extends ExtendableMessageNano<TrainingAnswer> {
    private static volatile TrainingAnswer[] emptyArrayCache;
    /**
     * Defaults to 0, which writeTo treats as no choice.
     */
    public int choice;
    public String text;

    public TrainingAnswer() {
        clear();
    }

    public static TrainingAnswer[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingAnswer[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * text is reset to "" rather than null because writeTo and computeSerializedSize call isEmpty
     * on it.
     */
    public TrainingAnswer clear() {
        choice = 0;
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: choice 3 writes tag 8 and one value byte, 2 bytes in all; a negative choice is
        // sign-extended to a ten-byte varint.
        if (choice != 0) {
            output.writeInt32(1, choice);
        }
        if (!text.isEmpty()) {
            output.writeString(2, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (choice != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, choice);
        }
        // Example: text "ab" adds one tag byte, one length byte and two data bytes, so 4.
        if (!text.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, text);
        }
        return size;
    }

    @Override
    public TrainingAnswer mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint and 18 is field 2, length-delimited; later
                // occurrences overwrite earlier ones.
                case 8:
                    choice = input.readInt32();
                    break;
                case 18:
                    text = input.readString();
                    break;
                default:
                    // Unrecognised fields are preserved for super.writeTo; a false return (an
                    // end-group tag) ends this message's parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TrainingAnswer parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingAnswer(), data);
    }
}
