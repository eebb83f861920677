/*
 * Keeps a list of executed actions as repeated field 1 and converts it to and from the wire
 * format. mergeFrom appends decoded actions to those already held and stores unknown fields, which
 * super.writeTo writes after the actions. parseFrom decodes a byte array into a new log.
 */
package com.google.android.apps.sidekick.protos.store;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.sidekick.model.ExecutedAction;

import java.io.IOException;

/** The stored log of the user's executed card actions. */
public final class ExecutedUserActionLog extends ExtendableMessageNano<ExecutedUserActionLog> {
    public ExecutedAction[] actions;

    public ExecutedUserActionLog() {
        clear();
    }

    public ExecutedUserActionLog clear() {
        // Starts from ExecutedAction's shared empty array, so the first merge copies nothing and
        // allocates the real array.
        actions = ExecutedAction.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public ExecutedUserActionLog clearActions() {
        // Unlike clear, this leaves unknownFieldData and cachedSize as they are.
        actions = ExecutedAction.emptyArray();
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped here and in computeSerializedSize, so they do not survive a
        // round trip.
        for (ExecutedAction action : actions) {
            if (action != null) {
                output.writeMessage(1, action);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ExecutedAction action : actions) {
            if (action != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, action);
            }
        }
        return size;
    }

    @Override
    public ExecutedUserActionLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of field-1 records ahead, so the array grows once. For
                    // example, one action held and two records on the wire give grown of length 3.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = actions.length;
                    ExecutedAction[] grown = new ExecutedAction[i + count];
                    System.arraycopy(actions, 0, grown, 0, i);
                    // Each pass reads one action and then the tag of the next record in the run.
                    // The last action is read after the loop with no tag read, so the outer loop
                    // reads whatever field follows. In the example, index 1 is read in the loop
                    // and index 2 after it.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new ExecutedAction();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new ExecutedAction();
                    input.readMessage(grown[i]);
                    actions = grown;
                    break;
                }
                default:
                    // Unrecognised tags are stored for super.writeTo. A false return ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Decodes into a fresh log, so no earlier actions are appended to. MessageNano.mergeFrom
     * raises InvalidProtocolBufferNanoException on malformed bytes.
     */
    public static ExecutedUserActionLog parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExecutedUserActionLog(), data);
    }
}
