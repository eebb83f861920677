/*
 * Holds a ticket summary's four strings, two photos and trailer action, and converts them to and
 * from the wire format. The strings are sent only when their bit in presenceBits is set. The three
 * nested messages are sent only when non-null, each length-prefixed. mergeFrom reads until the
 * input ends, sets the matching bit for each string, merges repeated nested records into the
 * objects already held, and stores unknown fields that super.writeTo writes last. parseFrom
 * applies this to a new instance.
 */
package com.google.android.apps.sidekick.render.proto;

import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The summary of a movie ticket that a ticket card shows: the movie's title, details and images,
 * the start time, the number of tickets and the trailer's action.
 */
public final class TicketSummary extends ExtendableMessageNano<TicketSummary> {
    /** Presence bits: 1 title, 2 details, 4 ticketCount, 8 startTime. */
    public int presenceBits;
    public String title;
    public String details;
    public String ticketCount;
    public String startTime;
    /**
     * Field 5, and image below is field 6. Both are Photo messages and differ only in their field
     * number.
     */
    public Photo trailerImage;
    public Photo image;
    public ClientAction trailerAction;

    public TicketSummary() {
        clear();
    }

    public final TicketSummary clear() {
        this.presenceBits = 0;
        this.title = "";
        this.details = "";
        // The ticket count is held as a string, so writeTo and mergeFrom treat it as
        // length-delimited text, not as a number.
        this.ticketCount = "";
        this.startTime = "";
        this.trailerImage = null;
        this.image = null;
        this.trailerAction = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeString(2, this.details);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeString(3, this.ticketCount);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeString(4, this.startTime);
        }
        // The nested messages have no presence bits; null alone keeps each of fields 5 to 7 out of
        // the output.
        if (this.trailerImage != null) {
            output.writeMessage(5, this.trailerImage);
        }
        if (this.image != null) {
            output.writeMessage(6, this.image);
        }
        if (this.trailerAction != null) {
            output.writeMessage(7, this.trailerAction);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Adds up the same fields under the same tests and order as writeTo, starting from the
        // size of the stored unknown fields.
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.details);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.ticketCount);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.startTime);
        }
        if (this.trailerImage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.trailerImage);
        }
        if (this.image != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.image);
        }
        if (this.trailerAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.trailerAction);
        }
        return size;
    }

    @Override
    public final TicketSummary mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 10 to 34 are fields 1 to 4, and 42 to 58 are fields 5 to 7, all with wire type 2, so
            // strings and nested messages share one wire type and differ only by field number.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.title = input.readString();
                    this.presenceBits |= 1;
                    break;
                case 18:
                    this.details = input.readString();
                    this.presenceBits |= 2;
                    break;
                case 26:
                    this.ticketCount = input.readString();
                    this.presenceBits |= 4;
                    break;
                case 34:
                    this.startTime = input.readString();
                    this.presenceBits |= 8;
                    break;
                case 42:
                    // An existing photo is reused, so a second field 5 record is merged into the
                    // first rather than replacing it. Fields 6 and 7 behave the same way.
                    if (this.trailerImage == null) {
                        this.trailerImage = new Photo();
                    }
                    input.readMessage(this.trailerImage);
                    break;
                case 50:
                    if (this.image == null) {
                        this.image = new Photo();
                    }
                    input.readMessage(this.image);
                    break;
                case 58:
                    if (this.trailerAction == null) {
                        this.trailerAction = new ClientAction();
                    }
                    input.readMessage(this.trailerAction);
                    break;
                default:
                    // Unrecognised tags are stored for super.writeTo. A false return ends parsing
                    // with the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Decodes into a new TicketSummary. MessageNano.mergeFrom raises
     * InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static TicketSummary parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TicketSummary(), data);
    }
}
