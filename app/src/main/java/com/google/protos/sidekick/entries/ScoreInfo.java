/*
 * Holds two optional fields as a nano protocol buffer message: an int32 score (field 1, bit 1 of
 * bitField0) and a string scoreText (field 2, bit 2). Setters store the value and set its bit.
 * writeTo, computeSerializedSize and mergeFrom all key on the same bits, so a field assigned
 * directly, without its setter, is neither written nor counted. computeSerializedSize has to stay
 * in step with writeTo field by field, because the size it returns is what the output is measured
 * against.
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
 * The review score of an entry: the score (bit 1) and the text that shows it (bit 2, for example "92% on Rotten Tomatoes").
 */
public final class ScoreInfo extends ExtendableMessageNano<ScoreInfo> {
    /**
     * Shared zero-length array, created once under the library's lock and handed to every caller.
     */
    private static volatile ScoreInfo[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * Meaningful only when hasScore() is true; it is 0 after clear().
     */
    public int score;
    public String scoreText;

    public ScoreInfo() {
        clear();
    }

    public static ScoreInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ScoreInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ScoreInfo clear() {
        this.bitField0 = 0;
        this.score = 0;
        // Reset to an empty string rather than null, so reading it before any set gives "" instead
        // of null.
        this.scoreText = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasScore() {
        return (this.bitField0 & 1) != 0;
    }

    public final ScoreInfo setScore(int value) {
        this.score = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasScoreText() {
        return (this.bitField0 & 2) != 0;
    }

    public final ScoreInfo setScoreText(String value) {
        this.scoreText = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.score);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.scoreText);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.score);
        }
        if ((this.bitField0 & 2) != 0) {
            // A string costs its tag byte, a varint length and its UTF-8 bytes: "92%" gives 1 + 1
            // + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.scoreText);
        }
        return size;
    }

    @Override
    public final ScoreInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 as a varint, and tag 18 is field 2 as length-delimited; a
                    // later occurrence of either replaces the earlier value.
                    this.score = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.scoreText = input.readString();
                    this.bitField0 |= 2;
                    break;
                default:
                    // Any other tag is kept in unknownFieldData for super.writeTo to re-emit; a
                    // false return ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ScoreInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ScoreInfo(), data);
    }
}
