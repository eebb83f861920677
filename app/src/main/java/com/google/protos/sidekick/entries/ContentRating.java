/*
 * Holds two strings, a label and a rating system, as fields 1 and 2 and converts them to and from
 * wire bytes. A string equal to empty counts as absent and is neither written nor sized.
 * emptyArray gives one shared zero-length array, created on first use, and unknown fields are kept
 * and written after the known ones.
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
 * One content rating of a movie, as the label that the card shows (for example "PG-13").
 */
public final class ContentRating extends ExtendableMessageNano<ContentRating> {
    private static volatile ContentRating[] emptyArrayCache;
    public String label;
    public String system;

    public ContentRating() {
        clear();
    }

    public static ContentRating[] emptyArray() {
        if (emptyArrayCache == null) {
            // The second check inside the lock keeps two threads that both saw null from creating
            // separate arrays.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ContentRating[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ContentRating clear() {
        // Strings reset to empty rather than null; writeTo and computeSerializedSize call equals
        // on them, so they must not be set to null.
        this.label = "";
        this.system = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.label.equals("")) {
            output.writeString(1, this.label);
        }
        if (!this.system.equals("")) {
            output.writeString(2, this.system);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.label);
        }
        if (!this.system.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.system);
        }
        return size;
    }

    @Override
    public final ContentRating mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2, both length-delimited; a repeated field overwrites
                // the earlier value.
                case 10:
                    this.label = input.readString();
                    break;
                case 18:
                    this.system = input.readString();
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
     * Malformed bytes make this throw; fields missing from data keep their empty defaults.
     */
    public static ContentRating parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ContentRating(), data);
    }
}
