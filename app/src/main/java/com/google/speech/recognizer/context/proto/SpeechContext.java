/*
 * Holds a repeated field of ContextEntry messages. mergeFrom appends each field-1 entry as it is
 * read, and writeTo and computeSerializedSize walk the array in order, both skipping null slots so
 * the size matches the bytes written.
 */
package com.google.speech.recognizer.context.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/** The context that a recognition is biased with: its entries (field 1, repeated). */
public final class SpeechContext extends MessageNano {
    /**
     * Non-null from construction; an empty array serializes to zero bytes.
     */
    public ContextEntry[] entries = new ContextEntry[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ContextEntry entry : entries) {
            if (entry != null) {
                output.writeMessage(1, entry);
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (ContextEntry entry : entries) {
            if (entry != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
            }
        }
        return size;
    }

    @Override
    public SpeechContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    ContextEntry entry = new ContextEntry();
                    input.readMessage(entry);
                    // Entries keep input order, because each one read is copied onto the end of a
                    // new array one element longer.
                    entries = Arrays.copyOf(entries, entries.length + 1);
                    entries[entries.length - 1] = entry;
                    break;
                }
                default:
                    // Unknown tags are read past and discarded, and a false result from skipField
                    // ends the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
