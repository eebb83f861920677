package com.google.android.apps.gsa.search.shared.service.proto;

import com.google.m.a.a_2;
import com.google.m.a.b;
import com.google.m.a.d_2;
import com.google.m.a.o;

public final class ScoreProto extends d_2 {
    /**
     * Bit 0 is set only when mergeFrom reads field 1. writeTo and computeSerializedSize include
     * score only while it is set, so assigning score directly does not get it serialized.
     */
    private int presenceBits = 0;
    public int score = 0;

    public ScoreProto() {
        this.jLq = null;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    @Override
    public final o mergeFrom(a_2 input) {
        while (true) {
            int tag = input.aVD();
            switch (tag) {
                case 0:
                    // Tag 0 ends parsing.
                    return this;
                // field 1, varint
                case 8:
                    this.score = input.aVH();
                    this.presenceBits |= 1;
                    break;
                default:
                    // Other tags go to the superclass; when it returns false, parsing stops and
                    // the message read so far is returned.
                    if (!super.a(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public final boolean hasScore() {
        return (this.presenceBits & 1) != 0;
    }

    @Override
    public final void writeTo(b output) {
        if ((this.presenceBits & 1) != 0) {
            output.bC(1, this.score);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Tests the same bit as writeTo so the computed size matches the bytes written.
        if ((this.presenceBits & 1) != 0) {
            return size + b.bH(1, this.score);
        }
        return size;
    }
}
