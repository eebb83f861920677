/*
 * Carries one optional int64 (field 1) whose presence is bit 1 of bitField0, set by
 * setTimestampMicros or by mergeFrom. writeTo and computeSerializedSize include the value only
 * when that bit is set, so an explicit 0 is still sent and a value assigned directly is not.
 * mergeFrom skips every other field rather than keeping it, so such fields are not written back.
 */
package com.google.logs.client.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * A log of the app's actions as it is sent to the server, stamped with the time it is sent
 * (microseconds since the epoch).
 */
public final class ActionLog extends MessageNano {
    public int bitField0;
    public long timestampMicros = 0L;

    public ActionLog() {
        this.cachedSize = -1;
    }

    public final ActionLog setTimestampMicros(long value) {
        this.timestampMicros = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // Emits tag 8, which is (1 << 3) | 0, followed by the value as a varint.
            output.writeInt64(1, this.timestampMicros);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestampMicros);
        }
        return size;
    }

    @Override
    public ActionLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.timestampMicros = input.readRawVarint64();
                    this.bitField0 |= 1;
                    break;
                }
                default:
                    // skipField returns false on an end-group tag, which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
