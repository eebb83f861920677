/*
 * Holds two int32 word positions and converts them to and from the nano wire format. Zero is the
 * default and is never written, so a range starting at word 0 is sent without field 1 and still
 * reads back as 0. Fields with other tags are skipped on read and not kept.
 */
package com.google.speech.correction.voice.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A half-open range of query words, [start, end): start (field 1) and end (field 2). */
public final class CorrectionRange extends MessageNano {
    public int start;

    public int end;

    public CorrectionRange() {
        start = 0;
        end = 0;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (start != 0) {
            output.writeInt32(1, start);
        }
        if (end != 0) {
            output.writeInt32(2, end);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (start != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, start);
        }
        if (end != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, end);
        }
        return size;
    }

    @Override
    public CorrectionRange mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 as varints. A repeated tag overwrites the
                // earlier value, and nothing checks that start is at most end.
                case 8:
                    start = input.readInt32();
                    break;
                case 16:
                    end = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
