/*
 * Holds a repeated list of EntryAction messages under field 1 and converts it to and from wire
 * bytes, keeping unknown fields through the extendable base. clear(), run by the constructor, sets
 * the list to the shared empty array, so writeTo and computeSerializedSize can loop without a
 * special case; both skip null slots.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The actions that a card offers, in the order shown. */
public final class ActionPanel extends ExtendableMessageNano<ActionPanel> {
    public EntryAction[] actions;

    public ActionPanel() {
        clear();
    }

    public ActionPanel clear() {
        actions = EntryAction.emptyArray();
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the next size request computes it
        // again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (actions != null) {
            for (EntryAction action : actions) {
                if (action != null) {
                    output.writeMessage(1, action);
                }
            }
        }
        // Unknown fields are written after the known ones, and computeSerializedSize adds their
        // size the same way; the two methods must stay in step.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (actions != null) {
            for (EntryAction action : actions) {
                if (action != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, action);
                }
            }
        }
        return size;
    }

    @Override
    public ActionPanel mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of back-to-back tag-10 fields from here without consuming
                    // input, and appends the parsed actions to any already held. Example: with 2
                    // actions held and 3 tags in a row, grown has 5 slots. The loop fills slots 2
                    // and 3 and reads the next tag after each, and slot 4 is read after the loop,
                    // which leaves the following tag for the outer readTag.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = actions == null ? 0 : actions.length;
                    EntryAction[] grown = new EntryAction[i + count];
                    if (i != 0) {
                        System.arraycopy(actions, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new EntryAction();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new EntryAction();
                    input.readMessage(grown[i]);
                    actions = grown;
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

    public static ActionPanel parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionPanel(), data);
    }
}
