/*
 * Encodes a stream card as a nano message made of two int32 scalars, optional sub-messages for
 * each kind of content, and two repeated lists: notifications (field 7) and actions (field 10).
 * Unlike CommuteRoute it has no presence bits: type and state are written only when nonzero, and
 * sub-messages only when non-null. mergeFrom appends each repeated element as it arrives, so list
 * order follows wire order, and it merges a repeated singular sub-message into the instance
 * already held. EntryGroup nests Entry objects both as its group entry and in its list.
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
 * A card entry of the Now stream as the widgets read it: its type, its state (3 hides it) and the content of its type.
 */
public final class Entry extends ExtendableMessageNano {
    private static volatile Entry[] emptyArrayCache;
    /**
     * type and state are left out of the output when 0, so a 0 that was written and a 0 never set
     * read back the same.
     */
    public int type;
    public int state;
    public WelcomeEntry welcome;
    public StockQuoteList stockQuotes;
    public StockQuoteEntry stockQuoteEntry;
    public EntryNotification notification;
    /**
     * Starts as EntryNotification's shared empty array; mergeFrom replaces it with a new array for
     * each element and never writes into the shared one.
     */
    public EntryNotification[] notifications;
    public Table table;
    /** The travel time content of a commute card. */
    public CommuteEntry commute;
    /** The actions that the card offers, by type. */
    public com.google.protos.sidekick.entries.ActionInfo[] actions;

    public Entry() {
        clear();
    }

    public static Entry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Entry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final Entry clear() {
        this.type = 0;
        this.state = 0;
        this.welcome = null;
        this.stockQuotes = null;
        this.stockQuoteEntry = null;
        this.notification = null;
        // Repeated fields default to shared empty arrays rather than null, so the loops in writeTo
        // and computeSerializedSize run zero times.
        this.notifications = EntryNotification.emptyArray();
        this.table = null;
        this.commute = null;
        this.actions = com.google.protos.sidekick.entries.ActionInfo.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A zero type writes nothing; type 2 emits tag byte 8 and then varint 2.
        if (this.type != 0) {
            output.writeInt32(1, this.type);
        }
        if (this.state != 0) {
            output.writeInt32(2, this.state);
        }
        if (this.welcome != null) {
            output.writeMessage(3, this.welcome);
        }
        if (this.stockQuotes != null) {
            output.writeMessage(4, this.stockQuotes);
        }
        if (this.stockQuoteEntry != null) {
            output.writeMessage(5, this.stockQuoteEntry);
        }
        if (this.notification != null) {
            output.writeMessage(6, this.notification);
        }
        // Each non-null element goes out as its own field 7, in array order; null slots are
        // skipped.
        if (this.notifications != null) {
            for (int i = 0; i < this.notifications.length; i++) {
                if (this.notifications[i] != null) {
                    output.writeMessage(7, this.notifications[i]);
                }
            }
        }
        if (this.table != null) {
            output.writeMessage(8, this.table);
        }
        if (this.commute != null) {
            output.writeMessage(9, this.commute);
        }
        // actions is iterated without a null guard, so it must hold an array, as clear and
        // mergeFrom keep it.
        for (com.google.protos.sidekick.entries.ActionInfo action : this.actions) {
            if (action != null) {
                output.writeMessage(10, action);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Mirrors writeTo condition by condition. The sum becomes the length prefix when an Entry
        // is nested in an EntryGroup, so a field added to one method must be added to the other.
        int size = super.computeSerializedSize();
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.state);
        }
        if (this.welcome != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.welcome);
        }
        if (this.stockQuotes != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.stockQuotes);
        }
        if (this.stockQuoteEntry != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.stockQuoteEntry);
        }
        if (this.notification != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.notification);
        }
        if (this.notifications != null) {
            for (int i = 0; i < this.notifications.length; i++) {
                if (this.notifications[i] != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, this.notifications[i]);
                }
            }
        }
        if (this.table != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.table);
        }
        if (this.commute != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.commute);
        }
        for (com.google.protos.sidekick.entries.ActionInfo action : this.actions) {
            if (action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, action);
            }
        }
        return size;
    }

    @Override
    public final Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.type = input.readInt32();
                    break;
                }
                case 16: {
                    this.state = input.readInt32();
                    break;
                }
                // Tags 26 to 74 are fields 3 to 9, length-delimited (n<<3 | 2). A singular
                // sub-message seen twice is merged into the existing object, so later scalars
                // overwrite earlier ones and the lists inside it grow.
                case 26: {
                    if (this.welcome == null) {
                        this.welcome = new WelcomeEntry();
                    }
                    input.readMessage(this.welcome);
                    break;
                }
                case 34: {
                    if (this.stockQuotes == null) {
                        this.stockQuotes = new StockQuoteList();
                    }
                    input.readMessage(this.stockQuotes);
                    break;
                }
                case 42: {
                    if (this.stockQuoteEntry == null) {
                        this.stockQuoteEntry = new StockQuoteEntry();
                    }
                    input.readMessage(this.stockQuoteEntry);
                    break;
                }
                case 50: {
                    if (this.notification == null) {
                        this.notification = new EntryNotification();
                    }
                    input.readMessage(this.notification);
                    break;
                }
                case 58: {
                    // Grows the list by one for each tag-58 field: two notifications in a row take
                    // the length from 0 to 1 to 2. Each new element is parsed in place in the last
                    // slot before the array is swapped in.
                    int length = this.notifications == null ? 0 : this.notifications.length;
                    EntryNotification[] grown = new EntryNotification[length + 1];
                    if (length != 0) {
                        System.arraycopy(this.notifications, 0, grown, 0, length);
                    }
                    grown[length] = new EntryNotification();
                    input.readMessage(grown[length]);
                    this.notifications = grown;
                    break;
                }
                case 66: {
                    if (this.table == null) {
                        this.table = new Table();
                    }
                    input.readMessage(this.table);
                    break;
                }
                case 74: {
                    if (this.commute == null) {
                        this.commute = new CommuteEntry();
                    }
                    input.readMessage(this.commute);
                    break;
                }
                case 82: {
                    // Same one-at-a-time growth for tag 82 (field 10); this branch reads
                    // actions.length directly, relying on actions never being null.
                    int length = this.actions.length;
                    com.google.protos.sidekick.entries.ActionInfo[] grown = new com.google.protos.sidekick.entries.ActionInfo[length + 1];
                    System.arraycopy(this.actions, 0, grown, 0, length);
                    grown[length] = new com.google.protos.sidekick.entries.ActionInfo();
                    input.readMessage(grown[length]);
                    this.actions = grown;
                    break;
                }
                default:
                    // Any other tag, including those for field numbers above 10, is stored as
                    // unknown data and re-emitted after the known fields; false ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a full byte array into a new Entry; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static Entry parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
