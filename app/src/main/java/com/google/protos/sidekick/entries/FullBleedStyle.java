/*
 * Carries no fields of its own. Parsing keeps each tag it meets as an unknown field, and writing
 * and sizing go straight to the superclass, so a parsed message is written back with only the
 * fields it stored.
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
 * Marks an entry drawn full bleed; its presence on the entry drops the horizontal padding of its content.
 */
public final class FullBleedStyle extends ExtendableMessageNano<FullBleedStyle> {
    /**
     * A zero-length array built once under the library's lazy-init lock and then handed to every
     * caller; volatile makes the unlocked check safe to read.
     */
    private static volatile FullBleedStyle[] emptyArrayCache;


    public FullBleedStyle() {
        clear();
    }

    public static FullBleedStyle[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FullBleedStyle[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final FullBleedStyle clear() {

        this.unknownFieldData = null;
        // -1 forces the next size request to measure again rather than reuse a size from before
        // the reset.
        this.cachedSize = -1;
        return this;
    }


    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {

        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();

        return size;
    }

    @Override
    public final FullBleedStyle mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;

                default:
                    // Every nonzero tag ends up here; storeUnknownField keeps its bytes for
                    // super.writeTo to emit again, and a false return stops the loop.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static FullBleedStyle parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FullBleedStyle(), data);
    }
}
