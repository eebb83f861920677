/*
 * Keeps one int, the match state, as field 1 and converts it to and from the wire format. A zero
 * state is left out of the encoding, so an unset state and state 0 read back the same. Unknown
 * fields are kept by the extendable base and re-emitted after field 1.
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
 * How far a cricket match has got.
 */
public final class CricketState extends ExtendableMessageNano {
    /**
     * Zero-length array created at most once, under double-checked locking on the library's shared
     * lock, and handed to every emptyArray caller.
     */
    private static volatile CricketState[] emptyArrayCache;
    public int matchState;

    public CricketState() {
        clear();
    }

    public static CricketState[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CricketState[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Setting cachedSize to -1 makes the next size request recompute the size instead of reusing
     * an old value.
     */
    public final CricketState clear() {
        this.matchState = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.matchState != 0) {
            output.writeInt32(1, this.matchState);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.matchState != 0) {
            // A matchState of 3 costs 2 bytes. A negative one is sign-extended and takes 11 bytes
            // with its tag.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.matchState);
        }
        return size;
    }

    @Override
    public final CricketState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. A repeat overwrites the earlier value.
                case 8:
                    this.matchState = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CricketState parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CricketState(), data);
    }
}
