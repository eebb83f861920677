/*
 * Serializes and parses a nano protobuf message that holds a single repeated message field, number
 * 1. writeTo and computeSerializedSize walk the same array and skip the same null slots, so the
 * computed size matches the bytes written. mergeFrom appends to the array rather than replacing
 * it, so merging twice joins the two lists.
 */
package com.google.android.apps.logging.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.logs.assist.ClientTraceEvent;

import java.io.IOException;

/** The assist trace events kept on disk between sessions (field 1, repeated). */
public final class ClientTraceEventLog extends MessageNano {
    public ClientTraceEvent[] events;

    public ClientTraceEventLog() {
        clear();
    }

    public final ClientTraceEventLog clear() {
        this.events = ClientTraceEvent.emptyArray();
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (ClientTraceEvent event : this.events) {
            if (event != null) {
                output.writeMessage(1, event);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (ClientTraceEvent event : this.events) {
            if (event != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, event);
            }
        }
        return size;
    }

    @Override
    public final ClientTraceEventLog mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the tag-10 records that follow in a row, starting with the one just
                    // read, so the array grows once per run; e.g. 2 events already held plus a run
                    // of 3 gives an array of 5.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.events.length;
                    ClientTraceEvent[] grown = new ClientTraceEvent[i + count];
                    System.arraycopy(this.events, 0, grown, 0, i);
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new ClientTraceEvent();
                        input.readMessage(grown[i]);
                        // Reads the tag of the next record in the run; the last record is read
                        // after the loop, so no tag beyond the run is taken.
                        input.readTag();
                    }
                    grown[i] = new ClientTraceEvent();
                    input.readMessage(grown[i]);
                    this.events = grown;
                    break;
                }
                default:
                    // Other fields are skipped and not kept; a false from skipField stops parsing
                    // and returns what was read so far.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
