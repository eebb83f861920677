/*
 * Holds a showtimes message with two optional strings and a repeated list of MovieInfo messages,
 * and converts it to and from the protocol buffer wire format through the nano runtime. Setters
 * record presence in presenceBits (1 for moreMoviesUrl, 2 for subtitle), and writeTo and
 * computeSerializedSize both test those bits. The two methods must therefore keep the same fields
 * in the same order, or the precomputed size will not match the bytes written. mergeFrom appends
 * to whatever the instance already holds, so a reused object needs clear() first; parseFrom avoids
 * this by starting from a fresh instance.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Today's showtimes near the user: a subtitle (bit 2), the movies with their showtimes, and the link to more movies (bit 1).
 */
public final class MovieShowtimes extends ExtendableMessageNano<MovieShowtimes> {
    /**
     * Shared zero-length array, created lazily under the library's lock. A zero-length array has
     * no elements to change, so one instance serves every caller.
     */
    private static volatile MovieShowtimes[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int presenceBits;
    /**
     * Written only when bit 1 of presenceBits is set. Assigning this field directly leaves the bit
     * clear, so writeTo skips the value; setMoreMoviesUrl sets both.
     */
    public String moreMoviesUrl;
    public String subtitle;
    /**
     * Null elements are skipped when writing and sizing. clear() resets this to the shared empty
     * array rather than null, so the loops over it need no null check.
     */
    public MovieInfo[] movies;

    public MovieShowtimes() {
        clear();
    }

    /**
     * The outer null check avoids taking the lock once the array exists. The inner check, made
     * under the lock, stops two threads that both saw null from each creating an array.
     */
    public static MovieShowtimes[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new MovieShowtimes[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to its default and sets cachedSize to -1, which marks the serialized size
     * as not yet computed. The constructor calls it so that a new instance starts empty.
     */
    public final MovieShowtimes clear() {
        this.presenceBits = 0;
        this.moreMoviesUrl = "";
        this.subtitle = "";
        this.movies = MovieInfo.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasMoreMoviesUrl() {
        return (this.presenceBits & 1) != 0;
    }

    public final MovieShowtimes setMoreMoviesUrl(String value) {
        this.moreMoviesUrl = value;
        this.presenceBits |= 1;
        return this;
    }

    public final boolean hasSubtitle() {
        return (this.presenceBits & 2) != 0;
    }

    public final MovieShowtimes setSubtitle(String value) {
        this.subtitle = value;
        this.presenceBits |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written only when its bit is set, so an empty string that was set still goes
        // out, while an unset value does not.
        if ((this.presenceBits & 1) != 0) {
            output.writeString(1, this.moreMoviesUrl);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeString(2, this.subtitle);
        }
        for (MovieInfo item : this.movies) {
            if (item != null) {
                output.writeMessage(3, item);
            }
        }
        // Writes back the fields that mergeFrom did not recognise and kept in unknownFieldData.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.moreMoviesUrl);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
        }
        for (MovieInfo item : this.movies) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, item);
            }
        }
        return size;
    }

    @Override
    public final MovieShowtimes mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop. Each tag is (field number <<
            // 3) | wire type, so 10, 18 and 26 are fields 1, 2 and 3 as length-delimited values.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.moreMoviesUrl = input.readString();
                    this.presenceBits |= 1;
                    break;
                case 18:
                    this.subtitle = input.readString();
                    this.presenceBits |= 2;
                    break;
                case 26: {
                    // Counts the field-3 records that follow back to back, starting with the one
                    // whose tag was just read, without consuming them. Example: with 2 movies
                    // already held and 3 consecutive records, merged has length 5 and slots 2 to 4
                    // are read.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int start = this.movies.length;
                    MovieInfo[] merged = new MovieInfo[start + count];
                    System.arraycopy(this.movies, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = new MovieInfo();
                        input.readMessage(merged[i]);
                        // Each record except the last is followed by its own repeated tag, which
                        // is read here to reach the next record. The tag after the last record is
                        // left for the main loop.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.movies = merged;
                    break;
                }
                default:
                    // Unknown fields are kept; a false return, as for an end-group tag, stops
                    // parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MovieShowtimes parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MovieShowtimes(), data);
    }
}
