/*
 * Holds a list of incidents as repeated field 1 and converts it to and from the protobuf wire
 * format. Each incident is written as its own length-delimited field, and mergeFrom appends every
 * one it reads to the existing items, so merging twice accumulates both lists.
 */
package com.google.protos.sidekick.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/** The traffic incidents along a route. */
public final class IncidentList extends MessageNano {
    public Incident[] items = new Incident[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (Incident item : items) {
            output.writeMessage(1, item);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (Incident item : items) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, item);
        }
        return size;
    }

    @Override
    public IncidentList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                Incident item = new Incident();
                input.readMessage(item);
                // The array grows by one slot per incident read, so reading n items copies the
                // array n times.
                items = Arrays.copyOf(items, items.length + 1);
                items[items.length - 1] = item;
            } else if (!input.skipField(tag)) {
                return this;
            }
        }
    }
}
