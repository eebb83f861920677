/*
 * Encodes and decodes a list of Row messages as repeated field 1 in protobuf nano form, the level
 * above Row and RowCell. rows starts as Row's shared empty array, and writeTo and
 * computeSerializedSize walk it in order, skipping null slots. mergeFrom appends incoming runs
 * after the existing rows, so merging two encodings into one instance concatenates their rows.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Rows of cells, laid out top to bottom.
 */
public final class RowLayout extends ExtendableMessageNano {
    private static volatile RowLayout[] emptyArrayCache;
    public Row[] rows;

    public RowLayout() {
        clear();
    }

    public static RowLayout[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new RowLayout[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final RowLayout clear() {
        this.rows = Row.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each non-null row becomes its own field 1 entry, written before the stored unknown
        // fields that super.writeTo appends.
        if (this.rows != null) {
            for (int i = 0; i < this.rows.length; i++) {
                Row element = this.rows[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rows != null) {
            for (int i = 0; i < this.rows.length; i++) {
                Row element = this.rows[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public final RowLayout mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of consecutive tag 10 entries so the array is resized only
                    // once; with 0 held rows and 4 incoming entries, the new array has length 4
                    // and the copy is skipped.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.rows == null ? 0 : this.rows.length;
                    Row[] grown = new Row[i + count];
                    if (i != 0) {
                        System.arraycopy(this.rows, 0, grown, 0, i);
                    }
                    // Each row except the last is read and then followed by its successor's tag;
                    // the last row is read after the loop, so the outer readTag sees what follows
                    // the run.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new Row();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new Row();
                    input.readMessage(grown[i]);
                    this.rows = grown;
                    break;
                }
                default:
                    // Unknown tags are kept for re-serialization; an end-group tag ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RowLayout parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RowLayout(), data);
    }
}
