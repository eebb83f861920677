/*
 * Nano protocol buffer message with three optional int32 fields, mode (1), confidence (2) and
 * source (3), whose presence is tracked by bits 1, 2 and 4 of presenceBits. Setters and mergeFrom
 * set the matching bit, and writeTo and computeSerializedSize emit only flagged fields.
 * LocationBuffer creates one with mode 5 to mark a rejected fix.
 */
package com.google.android.apps.gsa.location.metadata;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

public final class LocationQuality extends ExtendableMessageNano {
    public int presenceBits = 0;
    /**
     * Defaults to 1, which is also a legal value, so hasMode rather than the value tells whether
     * it was set.
     */
    public int mode = 1;
    public int confidence = 0;
    public int source = 0;


    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1<<3|0).
                case 8:
                    int status = input.readInt32();
                    // Values outside the known range are ignored
                    switch (status) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            this.mode = status;
                            this.presenceBits |= 1;
                            continue;
                        // For example 0 or 11 leaves the previous mode and its presence bit
                        // untouched.
                        default:
                            continue;
                    }

                // Tag 16 is field 2 and tag 24 field 3, both varints; unlike mode, any value is
                // accepted.
                case 16:
                    this.confidence = input.readInt32();
                    this.presenceBits |= 2;
                    continue;
                case 24:
                    this.source = input.readInt32();
                    this.presenceBits |= 4;
                    continue;
            }
            if (!super.storeUnknownField(input, tag))
                return this;
        }
    }

    /**
     * Setters flag the field and return this so calls can be chained.
     */
    public final LocationQuality setMode(int i) {
        this.mode = i;
        this.presenceBits |= 1;
        return this;
    }

    public final boolean hasMode() {
        return (this.presenceBits & 1) != 0;
    }

    public final LocationQuality setConfidence(int i) {
        this.confidence = i;
        this.presenceBits |= 2;
        return this;
    }

    public final boolean hasConfidence() {
        boolean flg;
        flg = ((this.presenceBits & 2) != 0);
        return flg;
    }

    public final LocationQuality setSource(int source) {
        this.source = source;
        this.presenceBits |= 4;
        return this;
    }

    public LocationQuality() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // A flagged field is written even when it holds its default value.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.mode);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.confidence);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.source);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Counts exactly the fields writeTo writes, so a precomputed size matches the output.
        int i = super.computeSerializedSize();

        if ((this.presenceBits & 1) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }

        if ((this.presenceBits & 2) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(2, this.confidence);
        }

        if ((this.presenceBits & 4) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(3, this.source);
        }
        return i;
    }
}
