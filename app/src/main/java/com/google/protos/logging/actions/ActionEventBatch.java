/*
 * Serializes and parses a list of ActionEvent messages as repeated field 1, keeping unknown fields
 * for round-tripping. writeTo and computeSerializedSize walk the list identically and skip null
 * entries. mergeFrom appends the parsed events to whatever the array already holds.
 */
package com.google.protos.logging.actions;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The logged actions of one session, sent together; the first event is the session's root.
 */
public final class ActionEventBatch extends ExtendableMessageNano {
    public ActionEvent[] events;

    public ActionEventBatch() {
        // Starts from the shared empty array, so the append path in mergeFrom never sees null.
        this.events = ActionEvent.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.events != null) {
            // Array order is wire order; a null slot is dropped from both the bytes and the size.
            for (ActionEvent event : this.events) {
                if (event != null) {
                    output.writeMessage(1, event);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.events != null) {
            for (ActionEvent event : this.events) {
                if (event != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, event);
                }
            }
        }
        return size;
    }

    @Override
    public final ActionEventBatch mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited.
                case 10: {
                    // Reads the whole run of consecutive field-1 entries into one grown array.
                    // Each entry but the last consumes the next tag itself, and the last leaves it
                    // for the outer loop, so 0 existing events and 2 incoming give indices 0 and
                    // 1.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.events == null ? 0 : this.events.length;
                    ActionEvent[] grown = new ActionEvent[i + count];
                    if (i != 0) {
                        System.arraycopy(this.events, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new ActionEvent();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new ActionEvent();
                    input.readMessage(grown[i]);
                    this.events = grown;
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
}
