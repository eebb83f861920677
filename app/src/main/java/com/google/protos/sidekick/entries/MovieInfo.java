/*
 * Holds the data of one movie and converts it to and from the protobuf nano wire format.
 * presenceBits guards the ten optional strings, and both their setters and mergeFrom raise the
 * bits. The nested Photo and ActionTarget messages count as present while non-null. The four
 * repeated fields are arrays that mergeFrom lengthens in batches and writeTo emits element by
 * element, skipping nulls. writeTo and computeSerializedSize walk the fields in the same order
 * under the same conditions, so a field added to one must be added to the other.
 */
package com.google.protos.sidekick.entries;

import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One movie: its title, poster and images, ratings, genres, details, showtimes, and the trailer, info and details links. Presence bits: 1 title, 2 duration, 4 release date, 8 rating summary, 16 trailer URL, 32 info URL, 64 primary detail, 128 extra info, 256 secondary detail, 512 details URL.
 */
public final class MovieInfo extends ExtendableMessageNano<MovieInfo> {
    /**
     * A zero-length array built once under the library's lazy-init lock; volatile lets the
     * unlocked first check see the finished array.
     */
    private static volatile MovieInfo[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int presenceBits;
    /**
     * Each optional string is written only while its presence bit is set; assigning one directly
     * instead of through its setter leaves the bit clear and keeps the value out of the output.
     */
    public String title;
    /**
     * Message fields use null, not a bit, to mean absent; poster, trailerImage and actionTarget
     * are written only while non-null.
     */
    public Photo poster;
    /**
     * mergeFrom never writes into the four arrays; it copies the old elements into a longer array
     * and swaps that in.
     */
    public ContentRating[] contentRatings;
    public String duration;
    public String releaseDate;
    public String[] genres;
    public String ratingSummary;
    public String trailerUrl;
    public String infoUrl;
    public Photo[] images;
    public String primaryDetail;
    public String secondaryDetail;
    public String[] showtimes;
    public String extraInfo;
    public Photo trailerImage;
    public ActionTarget actionTarget;
    public String detailsUrl;

    public MovieInfo() {
        clear();
    }

    public static MovieInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new MovieInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final MovieInfo clear() {
        // Clearing the bits makes all ten optional strings count as absent, whatever text the
        // fields still hold.
        this.presenceBits = 0;
        this.title = "";
        this.poster = null;
        this.contentRatings = ContentRating.emptyArray();
        this.duration = "";
        this.releaseDate = "";
        this.genres = WireFormatNano.jLF;
        this.ratingSummary = "";
        this.trailerUrl = "";
        this.infoUrl = "";
        this.images = Photo.emptyArray();
        this.primaryDetail = "";
        this.secondaryDetail = "";
        this.showtimes = WireFormatNano.jLF;
        this.extraInfo = "";
        this.trailerImage = null;
        this.actionTarget = null;
        this.detailsUrl = "";
        this.unknownFieldData = null;
        // -1 marks the serialized size as stale, so it is measured again on the next request.
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (this.presenceBits & 1) != 0;
    }

    public final MovieInfo setTitle(String value) {
        this.title = value;
        this.presenceBits |= 1;
        return this;
    }

    public final boolean hasDuration() {
        return (this.presenceBits & 2) != 0;
    }

    public final MovieInfo setDuration(String value) {
        this.duration = value;
        this.presenceBits |= 2;
        return this;
    }

    public final boolean hasReleaseDate() {
        return (this.presenceBits & 4) != 0;
    }

    public final MovieInfo setReleaseDate(String value) {
        this.releaseDate = value;
        this.presenceBits |= 4;
        return this;
    }

    public final boolean hasRatingSummary() {
        return (this.presenceBits & 8) != 0;
    }

    public final MovieInfo setRatingSummary(String value) {
        this.ratingSummary = value;
        this.presenceBits |= 8;
        return this;
    }

    public final boolean hasTrailerUrl() {
        return (this.presenceBits & 16) != 0;
    }

    public final MovieInfo setTrailerUrl(String value) {
        this.trailerUrl = value;
        this.presenceBits |= 16;
        return this;
    }

    public final boolean hasInfoUrl() {
        return (this.presenceBits & 32) != 0;
    }

    public final MovieInfo setInfoUrl(String value) {
        this.infoUrl = value;
        this.presenceBits |= 32;
        return this;
    }

    public final boolean hasPrimaryDetail() {
        return (this.presenceBits & 64) != 0;
    }

    public final MovieInfo setPrimaryDetail(String value) {
        this.primaryDetail = value;
        this.presenceBits |= 64;
        return this;
    }

    /**
     * Uses bit 256 although field 12 comes before field 14, which uses 128; the bits do not follow
     * the field numbers, so check the constant before reusing one for a new field.
     */
    public final boolean hasSecondaryDetail() {
        return (this.presenceBits & 256) != 0;
    }

    public final MovieInfo setSecondaryDetail(String value) {
        this.secondaryDetail = value;
        this.presenceBits |= 256;
        return this;
    }

    public final boolean hasExtraInfo() {
        return (this.presenceBits & 128) != 0;
    }

    public final MovieInfo setExtraInfo(String value) {
        this.extraInfo = value;
        this.presenceBits |= 128;
        return this;
    }

    public final boolean hasDetailsUrl() {
        return (this.presenceBits & 512) != 0;
    }

    public final MovieInfo setDetailsUrl(String value) {
        this.detailsUrl = value;
        this.presenceBits |= 512;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order from 1 to 17, and the unknown fields kept by
        // mergeFrom are appended last by super.writeTo.
        if ((this.presenceBits & 1) != 0) {
            output.writeString(1, this.title);
        }
        if (this.poster != null) {
            output.writeMessage(2, this.poster);
        }
        // Each element becomes its own field-3 entry, so 3 ratings give 3 tagged messages; null
        // slots are skipped.
        for (ContentRating item : this.contentRatings) {
            if (item != null) {
                output.writeMessage(3, item);
            }
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeString(4, this.duration);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeString(5, this.releaseDate);
        }
        // Genres are written as separate field-6 strings, one tag for each, and null entries are
        // skipped.
        for (String item : this.genres) {
            if (item != null) {
                output.writeString(6, item);
            }
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeString(7, this.ratingSummary);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeString(8, this.trailerUrl);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeString(9, this.infoUrl);
        }
        for (Photo item : this.images) {
            if (item != null) {
                output.writeMessage(10, item);
            }
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeString(11, this.primaryDetail);
        }
        if ((this.presenceBits & 256) != 0) {
            output.writeString(12, this.secondaryDetail);
        }
        // Showtimes follow the same rule as genres under field 13.
        for (String item : this.showtimes) {
            if (item != null) {
                output.writeString(13, item);
            }
        }
        if ((this.presenceBits & 128) != 0) {
            output.writeString(14, this.extraInfo);
        }
        if (this.trailerImage != null) {
            output.writeMessage(15, this.trailerImage);
        }
        if (this.actionTarget != null) {
            output.writeMessage(16, this.actionTarget);
        }
        if ((this.presenceBits & 512) != 0) {
            output.writeString(17, this.detailsUrl);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must test the same bits and null checks as writeTo; a size that differs from the bytes
        // written would break the length prefix of any message that embeds this one.
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (this.poster != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.poster);
        }
        for (ContentRating item : this.contentRatings) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, item);
            }
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.duration);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.releaseDate);
        }
        for (String item : this.genres) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeStringSize(6, item);
            }
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.ratingSummary);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.trailerUrl);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.infoUrl);
        }
        for (Photo item : this.images) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, item);
            }
        }
        if ((this.presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.primaryDetail);
        }
        if ((this.presenceBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.secondaryDetail);
        }
        for (String item : this.showtimes) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeStringSize(13, item);
            }
        }
        if ((this.presenceBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.extraInfo);
        }
        if (this.trailerImage != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, this.trailerImage);
        }
        if (this.actionTarget != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.actionTarget);
        }
        if ((this.presenceBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.detailsUrl);
        }
        return size;
    }

    @Override
    public final MovieInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // String and message tags here are field << 3 | 2, e.g. 10 for field 1 and 34 for
                // field 4; a repeated single field overwrites the earlier string or merges into
                // the existing message.
                case 10:
                    this.title = input.readString();
                    this.presenceBits |= 1;
                    break;
                case 18:
                    if (this.poster == null) {
                        this.poster = new Photo();
                    }
                    input.readMessage(this.poster);
                    break;
                // getRepeatedFieldArrayLength counts how many field-3 tags follow in an unbroken
                // run, starting with the one just read, and returns the input to where it was. The
                // loop then reads that many messages, calling readTag between them to consume the
                // next element's tag but not after the last one, which the outer loop reads. E.g.
                // 2 ratings already held and 3 on the wire give an array of 5, filled at 2, 3 and
                // 4, with readTag called after 2 and 3.
                case 26: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int start = this.contentRatings.length;
                    ContentRating[] merged = new ContentRating[start + count];
                    System.arraycopy(this.contentRatings, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new ContentRating();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.contentRatings = merged;
                    break;
                }
                case 34:
                    this.duration = input.readString();
                    this.presenceBits |= 2;
                    break;
                case 42:
                    this.releaseDate = input.readString();
                    this.presenceBits |= 4;
                    break;
                // Same batching for field 6; strings need no new object, so each slot takes
                // readString directly.
                case 50: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int start = this.genres.length;
                    String[] merged = new String[start + count];
                    System.arraycopy(this.genres, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = input.readString();
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.genres = merged;
                    break;
                }
                case 58:
                    this.ratingSummary = input.readString();
                    this.presenceBits |= 8;
                    break;
                case 66:
                    this.trailerUrl = input.readString();
                    this.presenceBits |= 16;
                    break;
                case 74:
                    this.infoUrl = input.readString();
                    this.presenceBits |= 32;
                    break;
                // Same batching for the images under field 10, with a new Photo parsed into each
                // added slot.
                case 82: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int start = this.images.length;
                    Photo[] merged = new Photo[start + count];
                    System.arraycopy(this.images, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new Photo();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.images = merged;
                    break;
                }
                case 90:
                    this.primaryDetail = input.readString();
                    this.presenceBits |= 64;
                    break;
                case 98:
                    this.secondaryDetail = input.readString();
                    this.presenceBits |= 256;
                    break;
                // Same batching for the showtimes under field 13; a run broken by another field
                // starts a fresh batch that is appended after the earlier ones.
                case 106: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 106);
                    int start = this.showtimes.length;
                    String[] merged = new String[start + count];
                    System.arraycopy(this.showtimes, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = input.readString();
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.showtimes = merged;
                    break;
                }
                case 114:
                    this.extraInfo = input.readString();
                    this.presenceBits |= 128;
                    break;
                // Tag 122 is field 15 (15 << 3 | 2); an existing trailer image is merged into, not
                // replaced.
                case 122:
                    if (this.trailerImage == null) {
                        this.trailerImage = new Photo();
                    }
                    input.readMessage(this.trailerImage);
                    break;
                // Field 16 takes a two-byte varint tag on the wire, but readTag still returns the
                // single value 16 << 3 | 2 = 130.
                case 130:
                    if (this.actionTarget == null) {
                        this.actionTarget = new ActionTarget();
                    }
                    input.readMessage(this.actionTarget);
                    break;
                // 138 is field 17, 17 << 3 | 2.
                case 138:
                    this.detailsUrl = input.readString();
                    this.presenceBits |= 512;
                    break;
                default:
                    // Unknown tags are stored for super.writeTo to emit again; a false return,
                    // such as for an end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a fresh instance, so nothing piles up the way it does when mergeFrom runs again
     * on an existing object; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static MovieInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MovieInfo(), data);
    }
}
