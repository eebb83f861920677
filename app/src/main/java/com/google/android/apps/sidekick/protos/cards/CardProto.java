/*
 * Nests three nano protobuf messages to carry a card's timing: CardProto holds a Content, Content
 * holds an EntryInfo, and EntryInfo holds two Timestamps. Each class writes a nested field only
 * when it is non-null and sizes it under the same test, so a null slot is simply absent from the
 * output. Every mergeFrom creates a nested object on its first record and merges later records
 * into it. Each one also skips unknown fields instead of keeping them, so rewriting a parsed card
 * drops them. None of these classes has a clear(), so fields start at Java defaults: null and 0.
 */
package com.google.android.apps.sidekick.protos.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A card that a notification shows: its content, whose entry says when it was made and until when
 * it holds (seconds since the epoch).
 */
public final class CardProto extends MessageNano {
    public Content content;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (content != null) {
            output.writeMessage(1, content);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // The size must equal what writeTo emits, since it becomes the length prefix when this
        // card is nested in CardItem.
        return content != null ? CodedOutputByteBufferNano.computeMessageSize(1, content) : 0;
    }

    @Override
    public CardProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                // Created lazily, so a second field-1 record merges into the same Content.
                if (content == null) {
                    content = new Content();
                }
                input.readMessage(content);
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }

    /** What the card shows: the entry it was made from. */
    public static final class Content extends MessageNano {
        public EntryInfo entry;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (entry != null) {
                output.writeMessage(1, entry);
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Returns 0 when entry is null, as writeTo then writes nothing.
            return entry != null ? CodedOutputByteBufferNano.computeMessageSize(1, entry) : 0;
        }

        @Override
        public Content mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    if (entry == null) {
                        entry = new EntryInfo();
                    }
                    input.readMessage(entry);
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /** When the card's entry was made, and when it stops holding (unset: it does not expire). */
    public static final class EntryInfo extends MessageNano {
        public Timestamp timestamp;
        public Timestamp expiration;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != null) {
                output.writeMessage(1, timestamp);
            }
            if (expiration != null) {
                output.writeMessage(2, expiration);
            }
        }

        @Override
        protected int computeSerializedSize() {
            // Adds each Timestamp that is non-null, as writeTo does; with only expiration set, the
            // size is that of field 2 alone.
            int size = timestamp != null ? CodedOutputByteBufferNano.computeMessageSize(1, timestamp) : 0;
            return expiration != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, expiration) : size;
        }

        @Override
        public EntryInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1 (timestamp) and 18 is field 2 (expiration), both
                // length-delimited. A record for either one merges into the object already held,
                // if any.
                if (tag == 0) {
                    return this;
                } else if (tag == 10) {
                    if (timestamp == null) {
                        timestamp = new Timestamp();
                    }
                    input.readMessage(timestamp);
                } else if (tag == 18) {
                    if (expiration == null) {
                        expiration = new Timestamp();
                    }
                    input.readMessage(expiration);
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }

    /** A moment, in seconds since the epoch. */
    public static final class Timestamp extends MessageNano {
        /**
         * A signed 64-bit count; 0 is not written. A Timestamp of 0 and an unset one therefore
         * read back the same, although an EntryInfo holding such a Timestamp still writes it as an
         * empty message.
         */
        public long seconds;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (seconds != 0) {
                output.writeInt64(1, seconds);
            }
        }

        @Override
        protected int computeSerializedSize() {
            // For example, seconds = 1 costs 2 bytes (tag 8 and one varint byte), and a negative
            // value costs 11, since its varint takes 10 bytes.
            return seconds != 0 ? CodedOutputByteBufferNano.computeInt64Size(1, seconds) : 0;
        }

        @Override
        public Timestamp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                } else if (tag == 8) {
                    seconds = input.readInt64();
                } else if (!input.skipField(tag)) {
                    return this;
                }
            }
        }
    }
}
