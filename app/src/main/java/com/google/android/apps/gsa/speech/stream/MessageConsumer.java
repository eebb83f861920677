/*
 * Fills a reserved buffer region with one framed request: a four-byte length followed by exactly
 * that many bytes of the serialized message.
 */
package com.google.android.apps.gsa.speech.stream;

import com.google.android.apps.gsa.shared.io.BufferConsumer;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.s3.proto.S3Request;

import java.nio.ByteBuffer;

class MessageConsumer implements BufferConsumer {
    final UnpooledProtoWriter owner;
    final int length;
    final S3Request message;

    MessageConsumer(UnpooledProtoWriter owner, int length, S3Request message) {
        this.owner = owner;
        this.length = length;
        this.message = message;
    }

    @Override
    public final void accept(ByteBuffer buf) {
        buf.putInt(this.length);
        // Serializes straight into the backing array at the current position, so the buffer must
        // be array-backed with room left. The position is then advanced by hand.
        MessageNano.toByteArray(this.message, buf.array(), buf.arrayOffset() + buf.position(),
                this.length);
        buf.position(buf.position() + this.length);
    }
}
