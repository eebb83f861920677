/*
 * Holds a table as a repeated list of TableRow messages under field 1, plus an optional sports
 * status message under field 2. clear leaves rows as the shared empty array and the status null.
 * writeTo emits the non-null rows in order and then the status if present, and
 * computeSerializedSize sums the same parts. mergeFrom appends each row it reads to a copied,
 * longer array and merges repeated status occurrences into one instance.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A table card: its rows and, for a game, the game's status.
 */
public final class Table extends ExtendableMessageNano {
    private static volatile Table[] emptyArrayCache;
    public TableRow[] rows;
    public com.google.protos.sidekick.data.SportsStatus sportsStatus;

    public Table() {
        clear();
    }

    public static Table[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Table[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Table clear() {
        // rows starts as the shared empty TableRow array and is never null after clear.
        this.rows = TableRow.emptyArray();
        this.sportsStatus = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rows != null) {
            for (int i = 0; i < this.rows.length; i++) {
                // Null slots are skipped both here and in the size computation, so they never
                // reach the output.
                if (this.rows[i] != null) {
                    output.writeMessage(1, this.rows[i]);
                }
            }
        }
        if (this.sportsStatus != null) {
            output.writeMessage(2, this.sportsStatus);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rows != null) {
            for (int i = 0; i < this.rows.length; i++) {
                if (this.rows[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.rows[i]);
                }
            }
        }
        if (this.sportsStatus != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.sportsStatus);
        }
        return size;
    }

    @Override
    public final Table mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each row copies the array into one a slot longer: with 2 rows held, the
                    // third read allocates length 3, copies 2 and fills index 2.
                    int length = this.rows == null ? 0 : this.rows.length;
                    TableRow[] grown = new TableRow[length + 1];
                    if (length != 0) {
                        System.arraycopy(this.rows, 0, grown, 0, length);
                    }
                    grown[length] = new TableRow();
                    input.readMessage(grown[length]);
                    // Assigning only after readMessage keeps rows unchanged if reading the row
                    // throws.
                    this.rows = grown;
                    break;
                }
                case 18: {
                    // The status object is created the first time field 2 appears and is then
                    // reused, so a second field-2 entry merges into the first.
                    if (this.sportsStatus == null) {
                        this.sportsStatus = new com.google.protos.sidekick.data.SportsStatus();
                    }
                    input.readMessage(this.sportsStatus);
                    break;
                }
                default:
                    // Unknown fields are kept; a false return stops parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Table parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Table(), data);
    }
}
