/*
 * Writes the stream header bytes and then the given payload into a buffer, which must have room
 * for both.
 */
package com.google.android.apps.gsa.speech.stream;

import com.google.android.apps.gsa.shared.io.BufferConsumer;

import java.nio.ByteBuffer;

final class PayloadConsumer implements BufferConsumer {
    final byte[] payload;

    PayloadConsumer(byte[] bs) {
        this.payload = bs;
    }

    @Override
    public final void accept(ByteBuffer buf) {
        buf.put(UnpooledProtoWriter.HEADER);
        buf.put(this.payload);
    }
}
