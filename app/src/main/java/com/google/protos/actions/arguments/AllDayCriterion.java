/*
 * Holds one boolean condition that rides inside a Criterion as an extension (tag 8050, which is
 * field 1006 * 8 + 2, a length-delimited message). writeTo and computeSerializedSize both drop the
 * value when it is false, and mergeFrom keeps the last value read.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Extension of a Criterion: whether the event is all day. */
public final class AllDayCriterion extends ExtendableMessageNano<AllDayCriterion> {
    /** The Criterion extension field holding this message. */
    public static final com.google.protobuf.nano.Extension<Criterion, AllDayCriterion> allDayCriterion =
            com.google.protobuf.nano.Extension.createMessageTyped(11, AllDayCriterion.class, 8050L);

    public boolean allDay;

    public AllDayCriterion() {
        clear();
    }

    public AllDayCriterion clear() {
        allDay = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // false is never written, so an explicit false and a missing flag parse the same; true
        // costs 2 bytes, tag 8 then 1.
        if (allDay) {
            output.writeBool(1, allDay);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (allDay) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, allDay);
        }
        return size;
    }

    @Override
    public AllDayCriterion mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    allDay = input.readBool();
                    break;
                default:
                    // Other tags, including extensions on this message, are kept for
                    // super.writeTo; a false return marks an end-group tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AllDayCriterion parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AllDayCriterion(), data);
    }
}
