/*
 * Carries recurrence details for an ActionHolder as its extension (tag 8058, field 1007
 * length-delimited). The recurrence message counts as present when non-null, while the two indexes
 * rely on bitField0 so that an index of 0 can still be sent. writeTo and computeSerializedSize
 * test the same conditions in field order. mergeFrom sets the matching bit for each index it reads
 * and merges repeated recurrence messages into one instance.
 */
package com.google.protos.actions.arguments;

import com.google.proto.actions.recurrence.SearchboxConfig2;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Extension of the recurrence argument's ActionHolder: the recurrence, and the indexes of the
 * linked date and time arguments. bitField0: 1 dateArgumentIndex, 2 timeArgumentIndex set.
 */
public final class RecurrenceArgumentData extends ExtendableMessageNano<RecurrenceArgumentData> {
    /** The ActionHolder extension field holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionHolder, RecurrenceArgumentData> recurrenceArgument =
            com.google.protobuf.nano.Extension.createMessageTyped(11, RecurrenceArgumentData.class, 8058L);

    /**
     * 0x1 means dateArgumentIndex was set; 0x2 means timeArgumentIndex was set. Both bits are
     * clear after clear(), so neither index is written until its bit is set.
     */
    public int bitField0;
    public SearchboxConfig2 recurrence;
    public int dateArgumentIndex;
    public int timeArgumentIndex;

    public RecurrenceArgumentData() {
        clear();
    }

    public RecurrenceArgumentData clear() {
        bitField0 = 0;
        recurrence = null;
        dateArgumentIndex = 0;
        timeArgumentIndex = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (recurrence != null) {
            output.writeMessage(1, recurrence);
        }
        // Written whenever the bit is set, even for 0: dateArgumentIndex 0 with bit 0x1 costs 2
        // bytes, tag 16 then 0. A non-zero index without its bit is dropped.
        if ((bitField0 & 1) != 0) {
            output.writeInt32(2, dateArgumentIndex);
        }
        if ((bitField0 & 2) != 0) {
            output.writeInt32(3, timeArgumentIndex);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (recurrence != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, recurrence);
        }
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, dateArgumentIndex);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, timeArgumentIndex);
        }
        return size;
    }

    @Override
    public RecurrenceArgumentData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Creates the recurrence only on first sight, so later field 1 copies merge
                    // into the same SearchboxConfig2.
                    if (recurrence == null) {
                        recurrence = new SearchboxConfig2();
                    }
                    input.readMessage(recurrence);
                    break;
                case 16:
                    dateArgumentIndex = input.readInt32();
                    // Setting the bit here keeps a received 0 on the next write.
                    bitField0 |= 1;
                    break;
                case 24:
                    timeArgumentIndex = input.readInt32();
                    bitField0 |= 2;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecurrenceArgumentData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecurrenceArgumentData(), data);
    }
}
