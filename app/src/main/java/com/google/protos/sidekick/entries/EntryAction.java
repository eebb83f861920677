/*
 * Holds one action message with an int type, an optional nested ActionTarget and two flags, and
 * converts it to and from the protobuf wire format. writeTo and computeSerializedSize skip each
 * field still at its default, then let the superclass add extensions and unknown fields. mergeFrom
 * reads tags until the input ends, and parseFrom fills a fresh instance through it.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** An action that a card asks the reminders helper to run; its type says which. */
public final class EntryAction extends ExtendableMessageNano<EntryAction> {
    private static volatile EntryAction[] emptyArrayCache;
    /**
     * Field 1, written as a varint; 0 is the default and is never put on the wire, so a reader
     * cannot tell 0 from absent.
     */
    public int type;
    /** What the action acts on (field 2). */
    public ActionTarget target;
    /** Whether running the action takes the card away (field 3). */
    public boolean removesCard;
    /** Whether the cards are to be fetched again after the action (field 4). */
    public boolean requiresRefresh;

    public EntryAction() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built once under the library lock with a second null
     * check so racing threads do not each build one; volatile lets other threads see it once set.
     */
    public static EntryAction[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryAction[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public EntryAction clear() {
        type = 0;
        target = null;
        removesCard = false;
        requiresRefresh = false;
        unknownFieldData = null;
        // Marks the size as not yet computed, so the next size request recalculates it instead of
        // reusing a stale value.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (type != 0) {
            output.writeInt32(1, type);
        }
        if (target != null) {
            output.writeMessage(2, target);
        }
        if (removesCard) {
            output.writeBool(3, removesCard);
        }
        if (requiresRefresh) {
            output.writeBool(4, requiresRefresh);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (target != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, target);
        }
        if (removesCard) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, removesCard);
        }
        if (requiresRefresh) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, requiresRefresh);
        }
        return size;
    }

    @Override
    public EntryAction mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1
                // as a varint (type 0), 18 is field 2 length-delimited (type 2).
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    // Reuses an existing target, so a second field 2 merges into it rather than
                    // replacing it.
                    if (target == null) {
                        target = new ActionTarget();
                    }
                    input.readMessage(target);
                    break;
                case 24:
                    removesCard = input.readBool();
                    break;
                case 32:
                    requiresRefresh = input.readBool();
                    break;
                default:
                    // A false result means an end-group tag, which closes this message; otherwise
                    // the unknown field is kept so the superclass writes it back out.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryAction parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryAction(), data);
    }
}
