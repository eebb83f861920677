/*
 * Holds one agenda entry and its event details as protobuf nano messages and converts them to and
 * from wire bytes. The nested Details message carries the title as field 1, and the entry carries
 * kind, details and the two spoken texts as fields 1 to 4. writeTo and computeSerializedSize both
 * skip every field still at its cleared default (0, empty string or null), and they must stay in
 * step, because the library sizes the output from computeSerializedSize before writeTo fills it.
 * mergeFrom reads tags until input ends, and super.writeTo writes back the tags it does not
 * handle.
 */
package com.google.protos.assistant.actions;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One entry of an agenda answer: its kind (2 and 3 are calendar events, whose spoken texts are
 * built from templates), the event, and the texts spoken when it is one of several results and
 * when it is the only one.
 */
public final class AgendaEntry extends ExtendableMessageNano<AgendaEntry> {
    /**
     * The calendar event an entry stands for.
     */
    public static final class Details extends ExtendableMessageNano<Details> {
        /** The event's title. */
        public String title;

        public Details() {
            clear();
        }

        /**
         * Resets the title and drops any kept unknown fields. A cachedSize of -1 makes the next
         * size request recompute instead of reusing a stale length.
         */
        public Details clear() {
            title = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // An empty title is the default and stays off the wire, so a message without field 1
            // parses back to an empty title, not null.
            if (!title.equals("")) {
                output.writeString(1, title);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, title);
            }
            return size;
        }

        @Override
        public Details mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (1 × 8 + 2), a length-delimited string. A
                    // repeated field 1 overwrites the earlier title.
                    case 10:
                        title = input.readString();
                        break;
                    default:
                        // Other tags go into unknownFieldData so that writeTo can emit them again.
                        // A false result ends the parse and returns what was read so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public int kind;
    public Details details;
    public String spokenText;
    public String singleSpokenText;

    /**
     * Returns this so that setters can chain while an entry is built.
     */
    public AgendaEntry setSpokenText(String value) {
        this.spokenText = value;
        return this;
    }

    public AgendaEntry setSingleSpokenText(String value) {
        this.singleSpokenText = value;
        return this;
    }

    public AgendaEntry() {
        clear();
    }

    public AgendaEntry clear() {
        kind = 0;
        details = null;
        spokenText = "";
        singleSpokenText = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the fields in number order, then the kept unknown fields. Each test here mirrors one
     * in computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (kind != 0) {
            output.writeInt32(1, kind);
        }
        if (details != null) {
            output.writeMessage(2, details);
        }
        if (!spokenText.equals("")) {
            output.writeString(3, spokenText);
        }
        if (!singleSpokenText.equals("")) {
            output.writeString(4, singleSpokenText);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (kind != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
        }
        if (details != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, details);
        }
        if (!spokenText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, spokenText);
        }
        if (!singleSpokenText.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, singleSpokenText);
        }
        return size;
    }

    @Override
    public AgendaEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    kind = input.readInt32();
                    break;
                // Tag 18 is field 2, length-delimited. A second occurrence merges into the
                // existing Details instead of replacing it, as protobuf does for a singular
                // message.
                case 18:
                    if (details == null) {
                        details = new Details();
                    }
                    input.readMessage(details);
                    break;
                // Tags 26 and 34 are fields 3 and 4 (3 × 8 + 2 and 4 × 8 + 2). A later value
                // overwrites an earlier one.
                case 26:
                    spokenText = input.readString();
                    break;
                case 34:
                    singleSpokenText = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh entry. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static AgendaEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AgendaEntry(), data);
    }
}
