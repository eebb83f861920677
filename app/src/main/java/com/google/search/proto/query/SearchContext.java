/*
 * Holds the searches of the conversation as repeated field 1, each a SearchEntry message. writeTo
 * writes each non-null entry as its own length-delimited message, and computeSerializedSize sums
 * the same entries. mergeFrom appends each run of incoming entries to the array already held.
 * Unknown fields are skipped on read and not kept.
 */
package com.google.search.proto.query;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The searches of the conversation.
 */
public final class SearchContext extends MessageNano {
    public SearchEntry[] entries = new SearchEntry[0];

    public SearchContext() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped both here and in the size sum, so an array of four with one null
        // writes three messages.
        if (this.entries != null && this.entries.length > 0) {
            for (SearchEntry element : this.entries) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entries != null && this.entries.length > 0) {
            for (SearchEntry element : this.entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public SearchContext mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the back-to-back field 1 entries ahead. With one entry held and two
                    // ahead, grown has three slots, and only the first is copied.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.entries == null ? 0 : this.entries.length;
                    SearchEntry[] grown = new SearchEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.entries, 0, grown, 0, length);
                    }
                    // Each slot gets a fresh SearchEntry to read into. The readTag after each
                    // entry but the last consumes the next field 1 tag.
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new SearchEntry();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new SearchEntry();
                    input.readMessage(grown[length]);
                    this.entries = grown;
                    break;
                }
                default:
                    // Unknown fields are dropped, and an end-group tag ends the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
