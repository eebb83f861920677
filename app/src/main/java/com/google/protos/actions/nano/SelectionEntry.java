/*
 * A nano protobuf message with two int32 fields, index (field 1) and state (field 2). Each is sent
 * only when nonzero, so 0 and absent read back the same. The setters return this for chaining, and
 * unknown tags and extensions are kept by the base class and written after the two fields.
 */
package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The selection state of one item of a list, by its index; state 1 is selected.
 */
public final class SelectionEntry extends ExtendableMessageNano<SelectionEntry> {
    public int index;
    public int state;

    public SelectionEntry() {
        clear();
    }

    public SelectionEntry setIndex(int value) {
        index = value;
        return this;
    }

    public SelectionEntry setState(int value) {
        state = value;
        return this;
    }

    public SelectionEntry clear() {
        index = 0;
        state = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is never written. An entry with index 0 and state 2 encodes as
        // only field 2 (tag 16, then 2), and reading it back still gives index 0.
        if (index != 0) {
            output.writeInt32(1, index);
        }
        if (state != 0) {
            output.writeInt32(2, state);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Mirrors the conditions in writeTo, so the computed size counts exactly the fields
        // written.
        if (index != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, index);
        }
        if (state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, state);
        }
        return size;
    }

    @Override
    public SelectionEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1<<3|0) and tag 16 is field 2 (2<<3|0). If a field
                // occurs twice, its last value wins.
                case 8:
                    index = input.readInt32();
                    break;
                case 16:
                    state = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SelectionEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelectionEntry(), data);
    }
}
