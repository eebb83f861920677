/*
 * Holds a flag and two nested messages, and attaches to Pellet as an extension with tag 810, which
 * is field 101 with wire type 2 (101*8+2). writeTo emits the fields in number order and then the
 * unknown fields, and computeSerializedSize tests the same conditions. mergeFrom fills the fields
 * from their tags and merges into nested messages that are already set.
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The action part of a pellet: the action, the metadata of its card, and whether it ends a chunk. */
public final class ActionInfo extends ExtendableMessageNano<ActionInfo> {
    private static volatile ActionInfo[] _emptyArray;

    /**
     * Double-checked lazy creation of one zero-length array shared by all callers.
     */
    public static ActionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The action part (field 101 of Pellet). */
    public static final com.google.protobuf.nano.Extension<Pellet, ActionInfo> ACTION_EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, ActionInfo.class, 810L);

    /** Ends the chunk of cards. */
    public boolean end;
    /**
     * Field 2; null means absent, and a null field is not written.
     */
    public com.google.protos.actions.nano.ServerAction action;
    public com.google.cards.metadata.proto.messages.CardMetadata card;

    public ActionInfo() {
        clear();
    }

    public ActionInfo clear() {
        end = false;
        action = null;
        card = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only true is written, so false and absent read back the same.
        if (end) {
            output.writeBool(1, end);
        }
        if (action != null) {
            output.writeMessage(2, action);
        }
        if (card != null) {
            output.writeMessage(3, card);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (end) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, end);
        }
        if (action != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, action);
        }
        if (card != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, card);
        }
        return size;
    }

    @Override
    public ActionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint, and tags 18 and 26 are fields 2 and 3 as
            // length-delimited messages; 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.end = input.readBool();
                    break;
                }
                case 18: {
                    // A second field-2 entry merges into the existing action instead of replacing
                    // it; card below is handled the same way.
                    if (action == null) {
                        action = new com.google.protos.actions.nano.ServerAction();
                    }
                    input.readMessage(action);
                    break;
                }
                case 26: {
                    if (card == null) {
                        card = new com.google.cards.metadata.proto.messages.CardMetadata();
                    }
                    input.readMessage(card);
                    break;
                }
                default:
                    // Unmatched tags are kept so they can be written back; a false return ends the
                    // parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
