// Stand-in for protobuf nano's ExtendableMessageNano: a nano message that keeps the fields it does not know and writes them back.
package com.google.protobuf.nano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class ExtendableMessageNano<M extends ExtendableMessageNano<M>> extends MessageNano {
    /** Fields read but not known to the message, in the order read; null when there are none. */
    protected List<UnknownFieldData> unknownFieldData;

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (unknownFieldData != null) {
            for (UnknownFieldData field : unknownFieldData) {
                size += field.computeSerializedSize();
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (unknownFieldData != null) {
            for (UnknownFieldData field : unknownFieldData) {
                field.writeTo(output);
            }
        }
    }

    /**
     * Keeps the field whose tag was just read, with its bytes as read. Returns false for an
     * end-group tag, which ends the message.
     */
    protected final boolean storeUnknownField(CodedInputByteBufferNano input, int tag) throws IOException {
        int startPos = input.getPosition();
        if (!input.pz(tag)) {
            return false;
        }
        int endPos = input.getPosition();
        if (unknownFieldData == null) {
            unknownFieldData = new ArrayList<>();
        }
        unknownFieldData.add(new UnknownFieldData(tag, input.getData(startPos, endPos - startPos)));
        return true;
    }
}
