/*
 * Wraps a single nested MovieInfo and converts it to and from the protobuf nano wire format. The
 * movie is written and counted only while it is non-null, and parsing fills it from field 1.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A movie entry: the movie that its card shows.
 */
public final class MovieEntry extends ExtendableMessageNano<MovieEntry> {
    /**
     * A zero-length array built once under the library's lazy-init lock and returned to every
     * caller.
     */
    private static volatile MovieEntry[] emptyArrayCache;
    public MovieInfo movie;

    public MovieEntry() {
        clear();
    }

    public static MovieEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new MovieEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final MovieEntry clear() {
        this.movie = null;
        this.unknownFieldData = null;
        // -1 marks the serialized size as stale, so the next request measures again.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The nested message goes out length-prefixed under field 1; computeSerializedSize has to
        // count it under the same null check so the sizes agree.
        if (this.movie != null) {
            output.writeMessage(1, this.movie);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.movie != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.movie);
        }
        return size;
    }

    @Override
    public final MovieEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; an existing movie is kept and the new bytes
                // are merged into it, so a second occurrence adds to the first instead of
                // replacing it.
                case 10:
                    if (this.movie == null) {
                        this.movie = new MovieInfo();
                    }
                    input.readMessage(this.movie);
                    break;
                default:
                    // Other tags are stored for super.writeTo to emit again; a false return, such
                    // as for an end-group tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static MovieEntry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MovieEntry(), data);
    }
}
