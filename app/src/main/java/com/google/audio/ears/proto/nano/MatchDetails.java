/*
 * Serializes and parses a sound search match's title and artist as an extendable nano protocol
 * buffer message with two string fields. Empty strings are the defaults and writeTo and
 * computeSerializedSize leave them out, so a match with neither set encodes only its stored
 * unknown fields. mergeFrom keeps the last value read for each field.
 */
package com.google.audio.ears.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/** What a sound search heard: the song's title and artist. */
public final class MatchDetails extends ExtendableMessageNano<MatchDetails> {
    public String title;
    public String artist;

    public MatchDetails() {
        clear();
    }

    public MatchDetails clear() {
        title = "";
        artist = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Neither title nor artist may be null, since equals is called on them here and in
        // computeSerializedSize.
        if (!title.equals("")) {
            output.writeString(1, title);
        }
        if (!artist.equals("")) {
            output.writeString(2, artist);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if (!artist.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, artist);
        }
        return size;
    }

    @Override
    public MatchDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and 18 is field 2, both length-delimited strings read as
                // UTF-8.
                case 10:
                    title = input.readString();
                    break;
                case 18:
                    artist = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
