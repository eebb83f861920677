/*
 * Carries a boolean visibility flag and an optional int state, with different presence rules.
 * visible has no presence bit and is written only when true, while state is written whenever bit 1
 * of presenceBits is set, even when it is 0. mergeFrom restores both, and the base class keeps any
 * unrecognised fields.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The client's override of how an entry shows: its visibility and its state. */
public final class EntryOverride extends ExtendableMessageNano<EntryOverride> {
    private static volatile EntryOverride[] emptyArrayCache;
    /** Presence bits: 1 state. */
    public int presenceBits;
    /**
     * No presence bit: false and absent serialize the same way, so a reader cannot tell them
     * apart.
     */
    public boolean visible;
    public int state;

    public EntryOverride() {
        clear();
    }

    public static EntryOverride[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryOverride[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryOverride clear() {
        presenceBits = 0;
        visible = false;
        state = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasState() {
        return (presenceBits & 1) != 0;
    }

    public final EntryOverride setState(int value) {
        state = value;
        presenceBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A false flag produces no bytes, which matches the default that clear gives it.
        if (visible) {
            output.writeBool(1, visible);
        }
        if ((presenceBits & 1) != 0) {
            output.writeInt32(2, state);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the condition in writeTo so that the computed size equals the bytes actually
        // written.
        if (visible) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, visible);
        }
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, state);
        }
        return size;
    }

    @Override
    public EntryOverride mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; reading it leaves presenceBits alone, so hasState
                // reports only on the state field.
                case 8: {
                    visible = input.readBool();
                    break;
                }
                // Tag 16 is field 2 as a varint; a later occurrence overwrites the earlier value.
                case 16: {
                    state = input.readInt32();
                    presenceBits |= 1;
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

    public static EntryOverride parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryOverride(), data);
    }
}
