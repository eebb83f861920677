/*
 * Holds a bought movie ticket as a nano protobuf message and converts it to and from wire bytes.
 * The ticket is made of nested messages (places, reservation, movie, and the website and
 * ticket-details actions) plus three scalars. Each scalar is written only when its presenceBits
 * bit is set; a nested message counts as present when non-null, and places is a repeated field.
 * writeTo and computeSerializedSize walk the fields in the same order under the same conditions,
 * so the computed size matches the bytes written. mergeFrom appends each place it reads, and it
 * merges a repeated singular message into the one it already holds.
 */
package com.google.protos.now.entries;

import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.proto.sidekick.nano.Place;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.MovieInfo;

import java.io.IOException;

/**
 * A movie ticket that the user bought: the movie, the theatres it is for, when it starts, how many
 * tickets, the reservation, and the seller's website and ticket details.
 */
public final class MovieTicket extends ExtendableMessageNano<MovieTicket> {
    /** Presence bits: 1 startTimeSeconds, 2 websiteLabel, 4 ticketCount. */
    public int presenceBits;
    /**
     * Never null after clear: it starts as Place's shared empty array, and each parsed place
     * replaces it with a copy one element longer.
     */
    public Place[] places;
    public Reservation reservation;
    public MovieInfo movie;
    /**
     * Written as an int64 varint in field 4 only when bit 1 is set, so a deliberately set zero is
     * still sent.
     */
    public long startTimeSeconds;
    public String websiteLabel;
    public int ticketCount;
    public OpenUrlAction website;
    public OpenUrlAction ticketDetails;

    public MovieTicket() {
        clear();
    }

    /**
     * Nested messages become null, which writeTo reads as absent. places becomes the shared empty
     * array, so loops over it need no null check.
     */
    public final MovieTicket clear() {
        this.presenceBits = 0;
        this.places = Place.emptyArray();
        this.reservation = null;
        this.movie = null;
        this.startTimeSeconds = 0L;
        this.websiteLabel = "";
        this.ticketCount = 0;
        this.website = null;
        this.ticketDetails = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final MovieTicket setStartTimeSeconds(long value) {
        this.startTimeSeconds = value;
        this.presenceBits |= 1;
        return this;
    }

    public final MovieTicket setWebsiteLabel(String value) {
        this.websiteLabel = value;
        this.presenceBits |= 2;
        return this;
    }

    public final MovieTicket setTicketCount(int value) {
        this.ticketCount = value;
        this.presenceBits |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries in places are skipped, so a gap in the array does not stop serialization.
        // Each non-null place becomes its own field-1 record.
        for (Place place : this.places) {
            if (place != null) {
                output.writeMessage(1, place);
            }
        }
        if (this.reservation != null) {
            output.writeMessage(2, this.reservation);
        }
        if (this.movie != null) {
            output.writeMessage(3, this.movie);
        }
        if ((this.presenceBits & 1) != 0) {
            output.writeInt64(4, this.startTimeSeconds);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeString(5, this.websiteLabel);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(6, this.ticketCount);
        }
        if (this.website != null) {
            output.writeMessage(7, this.website);
        }
        if (this.ticketDetails != null) {
            output.writeMessage(8, this.ticketDetails);
        }
        // super.writeTo appends the unknown fields kept by mergeFrom after the known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (Place place : this.places) {
            if (place != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, place);
            }
        }
        if (this.reservation != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.reservation);
        }
        if (this.movie != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.movie);
        }
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.startTimeSeconds);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.websiteLabel);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.ticketCount);
        }
        if (this.website != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.website);
        }
        if (this.ticketDetails != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.ticketDetails);
        }
        return size;
    }

    @Override
    public final MovieTicket mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. Each place read produces a new array one
                // longer than before (0 to 1 to 2 and so on), keeping wire order.
                case 10: {
                    Place place = new Place();
                    input.readMessage(place);
                    Place[] grown = java.util.Arrays.copyOf(this.places, this.places.length + 1);
                    grown[this.places.length] = place;
                    this.places = grown;
                    break;
                }
                case 18:
                    // When reservation already exists, readMessage merges the new record into it
                    // instead of replacing it, so two field-2 records combine. Movie, website and
                    // ticketDetails behave the same way.
                    if (this.reservation == null) {
                        this.reservation = new Reservation();
                    }
                    input.readMessage(this.reservation);
                    break;
                case 26:
                    if (this.movie == null) {
                        this.movie = new MovieInfo();
                    }
                    input.readMessage(this.movie);
                    break;
                // Tag 32 is field 4 as a varint (4 << 3 | 0), and tag 48 is field 6 the same way.
                // Tags 42, 58 and 66 are the length-delimited fields 5, 7 and 8.
                case 32:
                    this.startTimeSeconds = input.readInt64();
                    this.presenceBits |= 1;
                    break;
                case 42:
                    this.websiteLabel = input.readString();
                    this.presenceBits |= 2;
                    break;
                case 48:
                    this.ticketCount = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 58:
                    if (this.website == null) {
                        this.website = new OpenUrlAction();
                    }
                    input.readMessage(this.website);
                    break;
                case 66:
                    if (this.ticketDetails == null) {
                        this.ticketDetails = new OpenUrlAction();
                    }
                    input.readMessage(this.ticketDetails);
                    break;
                default:
                    // Unknown fields are stored for writing back. A false return, at an end-group
                    // tag, ends the message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh ticket, throwing
     * InvalidProtocolBufferNanoException on malformed input.
     */
    public static MovieTicket parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MovieTicket(), data);
    }
}
