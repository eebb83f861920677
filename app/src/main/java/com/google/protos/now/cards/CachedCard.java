/*
 * Encodes a card's 64-bit id as field 1 and parses it back, keeping any other fields as unknown
 * data so that they survive a round trip. There is no presence bit: an id of 0 is treated as unset
 * and omitted, so 0 and absent read back the same.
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

/** A card that the server sends ready-made, kept by its id so that a newer copy replaces it. */
public final class CachedCard extends ExtendableMessageNano<CachedCard> {
    private static volatile CachedCard[] emptyArrayCache;
    public long id;

    public CachedCard() {
        clear();
    }

    /**
     * Created once under the shared nano lock; the volatile field makes the finished array visible
     * to other threads.
     */
    public static CachedCard[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CachedCard[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CachedCard clear() {
        id = 0L;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero id is skipped, matching computeSerializedSize; a negative id takes the full
        // ten-byte varint.
        if (id != 0L) {
            output.writeInt64(1, id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, id);
        }
        return size;
    }

    @Override
    public CachedCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    id = input.readInt64();
                    break;
                }
                default:
                    // Other tags are stored as unknown fields and written back by super.writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh message; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static CachedCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CachedCard(), data);
    }
}
