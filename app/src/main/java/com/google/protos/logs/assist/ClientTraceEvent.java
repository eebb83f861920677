/*
 * Encodes one timed trace event as a protobuf nano message and decodes it back. Each field is
 * written only when its bit in bitField0 is set, and mergeFrom sets that bit as it reads each
 * field, so a parsed message writes back exactly the known fields it received. Being a plain
 * MessageNano, it discards tags it does not know instead of keeping them.
 */
package com.google.protos.logs.assist;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One timed step of handling an assist request: its event id, the start and end times (elapsed
 * realtime, ms) and data attached to it. Set bits of bitField0: 1 eventId, 2 startTimeMs,
 * 4 endTimeMs, 8 data.
 */
public final class ClientTraceEvent extends MessageNano {
    private static volatile ClientTraceEvent[] emptyArrayCache;

    public int bitField0;
    public int eventId;
    public long startTimeMs;
    public long endTimeMs;
    public byte[] data;
    /**
     * Shared by every instance after clear, so its contents must not be written into.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    public ClientTraceEvent() {
        clear();
    }

    public static ClientTraceEvent[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClientTraceEvent[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Leaves all presence bits at 0, so nothing is serialized until fields are parsed or their
     * bits are set.
     */
    public final ClientTraceEvent clear() {
        this.bitField0 = 0;
        this.eventId = 0;
        this.startTimeMs = 0L;
        this.endTimeMs = 0L;
        this.data = EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    /**
     * True only after field 3 was parsed or bit 4 was set; an endTimeMs of 0 with the bit set
     * still counts as present.
     */
    public final boolean hasEndTime() {
        return (this.bitField0 & 4) != 0;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.eventId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt64(2, this.startTimeMs);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt64(3, this.endTimeMs);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeBytes(4, this.data);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.eventId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTimeMs);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.endTimeMs);
        }
        if ((this.bitField0 & 8) != 0) {
            // Tag size plus the length-prefixed byte count; a 10-byte payload adds 1 + 1 + 10 = 12
            // bytes.
            size += CodedOutputByteBufferNano.computeTagSize(4) + CodedOutputByteBufferNano.computeBytesSizeNoTag(this.data);
        }
        return size;
    }

    @Override
    public final ClientTraceEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1 to 3 as varints, and tag 34 is field 4 as a
                // length-delimited byte string.
                case 8:
                    this.eventId = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.startTimeMs = input.readInt64();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.endTimeMs = input.readInt64();
                    this.bitField0 |= 4;
                    break;
                case 34:
                    this.data = input.readBytes();
                    this.bitField0 |= 8;
                    break;
                default:
                    // Unknown fields are skipped and not kept; a false result from skipField ends
                    // parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
