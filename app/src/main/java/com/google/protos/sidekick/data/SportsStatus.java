/*
 * Converts the state of a sports match to and from the protobuf wire format: sport, game state,
 * start time in seconds, a repeated list of periods, a halves flag and an optional nested cricket
 * state. No field has a presence bit, so each scalar is written only when it differs from its
 * default (0, 0L or false), and a nested message only when it is non-null. writeTo and
 * computeSerializedSize apply the same tests, so the computed size matches the output. mergeFrom
 * appends runs of periods to the existing array and merges repeated cricket state fields into one
 * object.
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
 * The state of a sports match: the sport, whether it has started or ended, its periods and scores.
 */
public final class SportsStatus extends ExtendableMessageNano {
    private static volatile SportsStatus[] emptyArrayCache;
    public int sport;
    public int gameState;
    public long startTimeSeconds;
    public SportsPeriod[] periods;
    public boolean usesHalves;
    public CricketState cricketState;

    public SportsStatus() {
        clear();
    }

    public static SportsStatus[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SportsStatus[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final SportsStatus clear() {
        this.sport = 0;
        this.gameState = 0;
        this.startTimeSeconds = 0L;
        // clear uses SportsPeriod's shared empty array, so a cleared status holds no periods
        // without allocating.
        this.periods = SportsPeriod.emptyArray();
        this.usesHalves = false;
        this.cricketState = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sport != 0) {
            output.writeInt32(1, this.sport);
        }
        if (this.gameState != 0) {
            output.writeInt32(2, this.gameState);
        }
        // The start time is a 64-bit value and is written with writeInt64, which is tag 24 (field
        // 3, varint) when read back.
        if (this.startTimeSeconds != 0L) {
            output.writeInt64(3, this.startTimeSeconds);
        }
        if (this.periods != null) {
            // Null elements are skipped, so writing and sizing both omit them.
            for (int i = 0; i < this.periods.length; i++) {
                SportsPeriod element = this.periods[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        // A false value is never written, so a reader cannot tell false from absent.
        if (this.usesHalves) {
            output.writeBool(5, this.usesHalves);
        }
        if (this.cricketState != null) {
            output.writeMessage(6, this.cricketState);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sport != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sport);
        }
        if (this.gameState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.gameState);
        }
        if (this.startTimeSeconds != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTimeSeconds);
        }
        if (this.periods != null) {
            for (int i = 0; i < this.periods.length; i++) {
                SportsPeriod element = this.periods[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.usesHalves) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.usesHalves);
        }
        if (this.cricketState != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.cricketState);
        }
        return size;
    }

    @Override
    public final SportsStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.sport = input.readInt32();
                    break;
                case 16:
                    this.gameState = input.readInt32();
                    break;
                case 24:
                    this.startTimeSeconds = input.readInt64();
                    break;
                // Reads a run of consecutive period messages in one step. Example: with 1 period
                // held and 2 periods in a row in the input, count is 2 and grown has 3 slots; slot
                // 0 is copied, slot 1 is read in the loop, then its following tag is consumed, and
                // slot 2 is read after the loop.
                case 34: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.periods == null ? 0 : this.periods.length;
                    SportsPeriod[] grown = new SportsPeriod[i + count];
                    if (i != 0) {
                        System.arraycopy(this.periods, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new SportsPeriod();
                        input.readMessage(grown[i]);
                        // Consumes the tag of the next period in the run; the last period is read
                        // after the loop so the tag after the run is left for the outer loop.
                        input.readTag();
                    }
                    grown[i] = new SportsPeriod();
                    input.readMessage(grown[i]);
                    this.periods = grown;
                    break;
                }
                case 40:
                    this.usesHalves = input.readBool();
                    break;
                case 50:
                    // An existing cricketState is reused, so a second field 6 merges into it
                    // instead of replacing it.
                    if (this.cricketState == null) {
                        this.cricketState = new CricketState();
                    }
                    input.readMessage(this.cricketState);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SportsStatus parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SportsStatus(), data);
    }
}
