/*
 * A protobuf nano message with one bool, field 3, whose presence is tracked by bit value 4 of
 * bitField0 rather than by its value. setFlagged and a parsed tag 24 both set that bit, and
 * writeTo and computeSerializedSize emit the field only when it is set. An explicit false is
 * therefore written, while a cleared message writes nothing.
 */
package com.google.sidekick.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A status that an entry extension carries; only its flag is read. Presence bit 4 marks flagged. */
public final class Status extends ExtendableMessageNano<Status> {
    public boolean flagged;
    /**
     * Only bit value 4 is used; clear zeroes the whole word, which drops the presence mark.
     */
    public int bitField0;

    public Status() {
        clear();
    }

    public final Status setFlagged(boolean value) {
        this.flagged = value;
        // The bit is set even for false, which keeps the value on the wire; without it,
        // setFlagged(false) would leave nothing to write.
        this.bitField0 |= 4;
        return this;
    }

    public final Status clear() {
        this.flagged = false;
        this.bitField0 = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 4) != 0) {
            output.writeBool(3, this.flagged);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.flagged);
        }
        return size;
    }

    @Override
    public final Status mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 24 = 3 << 3 | 0: field 3 with the varint wire type. The presence bit is set here
                // as well, so a parsed false is written back.
                case 24:
                    this.flagged = input.readBool();
                    this.bitField0 |= 4;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Status parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Status(), data);
    }
}
