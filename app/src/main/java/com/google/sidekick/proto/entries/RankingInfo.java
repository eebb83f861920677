/*
 * A protobuf nano message with two int32 scores, field 1 and field 2, each written only when
 * non-zero, so after a parse a zero score and an absent one look the same. mergeFrom reads the
 * scores from tags 8 and 16 with readRawVarint32 and keeps the last value when a field repeats.
 * clear returns both scores to 0 and marks the cached size as unknown.
 */
package com.google.sidekick.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** How the server ranked an entry; kept on the entry (Entry.rankingInfo) and restored when a merge replaces the entry. */
public final class RankingInfo extends ExtendableMessageNano<RankingInfo> {
    /**
     * One zero-length array shared by all callers, made lazily under InternalNano.LAZY_INIT_LOCK.
     */
    private static volatile RankingInfo[] emptyArrayCache;
    /** The server's score of the entry (field 1). */
    public int baseScore;
    /** Added to the base score (field 2). */
    public int boostScore;

    public RankingInfo() {
        clear();
    }

    public static RankingInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new RankingInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final RankingInfo clear() {
        baseScore = 0;
        boostScore = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (baseScore != 0) {
            output.writeInt32(1, baseScore);
        }
        if (boostScore != 0) {
            output.writeInt32(2, boostScore);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeInt32Size gives a negative value the ten-byte varint that writeInt32 emits. A
        // score of -1 takes 1 tag byte + 10 = 11 bytes, and a score of 5 takes 1 + 1 = 2.
        if (baseScore != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, baseScore);
        }
        if (boostScore != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, boostScore);
        }
        return size;
    }

    @Override
    public RankingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // readRawVarint32 keeps the low 32 bits of the varint, which is how an int32
                    // field is read, so a ten-byte negative value comes back as the same negative
                    // int.
                    baseScore = input.readRawVarint32();
                    break;
                // 16 = 2 << 3 | 0: field 2 with the varint wire type.
                case 16:
                    boostScore = input.readRawVarint32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RankingInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RankingInfo(), data);
    }
}
