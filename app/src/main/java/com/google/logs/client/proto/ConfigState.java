/*
 * Carries a client's flag config as a nano protocol buffer message. writeTo emits fields 1 to 3,
 * and computeSerializedSize counts the same bytes under the same presence tests. mergeFrom reads
 * them back, so a change to one of the three methods must be made in the other two.
 */
package com.google.logs.client.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The flag config a client ran with: the experiment ids of its committed config, the server's
 * token for it, and when it was made (-1 while none is committed).
 */
public final class ConfigState extends MessageNano {
    /**
     * Each id goes out as its own field 1 entry, and mergeFrom appends one per entry, so order and
     * duplicates survive a round trip.
     */
    public int[] experimentIds = new int[0];  // field 1
    public String serverToken;                // field 2
    /**
     * -1 means none committed and is never written, so it reads back unchanged as the default.
     */
    public long timestamp = -1L;              // field 3

    public ConfigState() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (int id : this.experimentIds) {
            output.writeInt32(1, id);
        }
        if (this.serverToken != null) {
            output.writeString(2, this.serverToken);
        }
        if (this.timestamp != -1L) {
            output.writeInt64(3, this.timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (int id : this.experimentIds) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        if (this.serverToken != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.serverToken);
        }
        if (this.timestamp != -1L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        return size;
    }

    @Override
    public ConfigState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits, or-ed with the wire type. 8 is
            // field 1 as a varint, 18 is field 2 length-delimited, 24 is field 3 as a varint, and
            // 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.experimentIds = append(this.experimentIds, input.readInt32());
                    break;
                case 18:
                    this.serverToken = input.readString();
                    break;
                case 24:
                    this.timestamp = input.readInt64();
                    break;
                default:
                    // Fields with other numbers are skipped and not kept, so writeTo leaves them
                    // out; skipField returning false ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Returns a new array one longer with value last, leaving values as it was.
     */
    private static int[] append(int[] values, int value) {
        int[] result = new int[values.length + 1];
        System.arraycopy(values, 0, result, 0, values.length);
        result[values.length] = value;
        return result;
    }
}
