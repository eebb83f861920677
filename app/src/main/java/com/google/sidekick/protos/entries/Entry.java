/*
 * Holds a list of ActionInfo messages as repeated field 1 of a protocol buffer message. writeTo
 * emits each non-null element as its own length-delimited record, and computeSerializedSize sums
 * the same records. mergeFrom appends incoming records to the list, growing a new array each time
 * a run of field-1 records appears.
 */
package com.google.sidekick.protos.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An entry with the actions that can be taken on it.
 */
public final class Entry extends ExtendableMessageNano {
    private static volatile Entry[] emptyArrayCache;
    public ActionInfo[] actions;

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
        // Uses the shared empty ActionInfo array, so clear never allocates and the field starts
        // non-null.
        this.actions = ActionInfo.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.actions != null) {
            for (int i = 0; i < this.actions.length; i++) {
                ActionInfo element = this.actions[i];
                // Null slots are skipped, so they vanish on a round trip and the parsed array is
                // shorter.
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
        if (this.actions != null) {
            for (int i = 0; i < this.actions.length; i++) {
                ActionInfo element = this.actions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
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
                case 10: {
                    // Counts the consecutive field-1 records starting at the current one without
                    // moving the input. Example: with 1 action held and 2 arriving, grown has
                    // length 3 and i starts at 1.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.actions == null ? 0 : this.actions.length;
                    ActionInfo[] grown = new ActionInfo[i + count];
                    if (i != 0) {
                        System.arraycopy(this.actions, 0, grown, 0, i);
                    }
                    // Reads all but the last new action, consuming the repeated tag after each; in
                    // the example, index 1 is read here.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new ActionInfo();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    // The final record is read without its trailing tag, which the outer loop's
                    // readTag picks up; in the example it fills index 2.
                    grown[i] = new ActionInfo();
                    input.readMessage(grown[i]);
                    this.actions = grown;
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

    public static Entry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entry(), data);
    }
}
