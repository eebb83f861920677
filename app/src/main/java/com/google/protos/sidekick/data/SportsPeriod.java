/*
 * Converts one period of a match, with its type, number, elapsed seconds and score strings, to and
 * from the protobuf wire format. Presence follows two rules: periodType is written only when
 * non-zero, while periodNumber and elapsedSeconds are written when their bit in bitField0 is set,
 * even if the value is 0. Scores form a repeated string field; mergeFrom appends a whole run of
 * consecutive entries in one step. Unrecognised fields are kept and written back after the known
 * ones.
 */
package com.google.protos.sidekick.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * One period of a match (a half, quarter, inning and so on), with the scores in it.
 */
public final class SportsPeriod extends ExtendableMessageNano {
    private static volatile SportsPeriod[] emptyArrayCache;
    public int periodType;
    public int periodNumber;
    public int elapsedSeconds;
    public String[] scores;
    /** Presence bits of the fields that have has-methods. */
    public int bitField0;

    public SportsPeriod() {
        clear();
    }

    public final boolean hasPeriodNumber() {
        // Bit 1 is periodNumber and bit 2 is elapsedSeconds; periodType has no bit.
        return (this.bitField0 & 1) != 0;
    }

    public final boolean hasElapsedSeconds() {
        return (this.bitField0 & 2) != 0;
    }

    public static SportsPeriod[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SportsPeriod[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final SportsPeriod clear() {
        this.periodType = 0;
        this.periodNumber = 0;
        this.elapsedSeconds = 0;
        this.scores = WireFormatNano.jLF;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // periodType has no presence bit, so a type of 0 is the same as not set and is never
        // written.
        if (this.periodType != 0) {
            output.writeInt32(1, this.periodType);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(2, this.periodNumber);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(3, this.elapsedSeconds);
        }
        // Null entries in scores are skipped, so the size and the output both omit them.
        if (this.scores != null) {
            for (int i = 0; i < this.scores.length; i++) {
                if (this.scores[i] != null) {
                    output.writeString(4, this.scores[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.periodType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.periodType);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.periodNumber);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.elapsedSeconds);
        }
        if (this.scores != null) {
            for (int i = 0; i < this.scores.length; i++) {
                if (this.scores[i] != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.scores[i]);
                }
            }
        }
        return size;
    }

    @Override
    public final SportsPeriod mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.periodType = input.readInt32();
                    break;
                case 16:
                    this.periodNumber = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 24:
                    this.elapsedSeconds = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                // getRepeatedFieldArrayLength counts how many tag-34 fields follow in a row,
                // starting with the one just read. Example: with 2 scores held and 3 consecutive
                // entries, count is 3 and grown has 5 slots; slots 0 and 1 are copied, slots 2 and
                // 3 are read in the loop, and slot 4 is read after it.
                case 34: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.scores == null ? 0 : this.scores.length;
                    String[] grown = new String[i + count];
                    if (i != 0) {
                        System.arraycopy(this.scores, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = input.readString();
                        // Consumes the tag of the next entry in the run, which the count already
                        // showed is 34; the last entry is read after the loop so the tag following
                        // the run is left for the outer loop.
                        input.readTag();
                    }
                    grown[i] = input.readString();
                    this.scores = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SportsPeriod parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SportsPeriod(), data);
    }
}
