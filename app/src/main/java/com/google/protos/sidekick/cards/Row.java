/*
 * Encodes and decodes a list of RowCell messages as repeated field 1 in protobuf nano form. The
 * list starts as RowCell's shared empty array, and writeTo and computeSerializedSize walk it in
 * order, skipping null slots. mergeFrom appends each run of incoming entries after the cells
 * already held instead of replacing them.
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
 * A row of cells.
 */
public final class Row extends ExtendableMessageNano {
    private static volatile Row[] emptyArrayCache;
    public RowCell[] cells;

    public Row() {
        clear();
    }

    public static Row[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Row[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Row clear() {
        // Uses RowCell's shared zero-length array, so every freshly cleared Row holds the same
        // empty instance.
        this.cells = RowCell.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array or a null slot writes nothing; each other cell becomes its own field 1
        // entry, so 3 cells with one null write 2 entries.
        if (this.cells != null) {
            for (int i = 0; i < this.cells.length; i++) {
                RowCell element = this.cells[i];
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
        if (this.cells != null) {
            for (int i = 0; i < this.cells.length; i++) {
                RowCell element = this.cells[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public final Row mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the consecutive field 1 entries at this point so the array grows only
                    // once per run; for example, 2 held cells and 3 incoming entries give length
                    // 5.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.cells == null ? 0 : this.cells.length;
                    RowCell[] grown = new RowCell[i + count];
                    if (i != 0) {
                        System.arraycopy(this.cells, 0, grown, 0, i);
                    }
                    // Every entry except the last is followed by reading the next entry's tag; the
                    // last entry is read after the loop, so the outer readTag sees the tag after
                    // the run.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new RowCell();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new RowCell();
                    input.readMessage(grown[i]);
                    this.cells = grown;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Row parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Row(), data);
    }
}
