/*
 * Holds an int32 contentType and an optional nested DisplayOptions message, converting them to and
 * from the nano wire format. Unlike the messages here that use presence bits, it decides what to
 * write from the values themselves. contentType is written only when non-zero, and displayOptions
 * only when non-null. As a result, a contentType of 0 cannot be told apart from one that was never
 * set.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One block of an entry's content (main, detail, half or quarter width): what kind it is and how to lay it out. */
public final class SubEntry extends ExtendableMessageNano<SubEntry> {
    public int contentType;
    public DisplayOptions displayOptions;

    public SubEntry() {
        clear();
    }

    public SubEntry clear() {
        contentType = 0;
        displayOptions = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (contentType != 0) {
            output.writeInt32(1, contentType);
        }
        if (displayOptions != null) {
            output.writeMessage(2, displayOptions);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (contentType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, contentType);
        }
        if (displayOptions != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, displayOptions);
        }
        return size;
    }

    @Override
    public SubEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // A zero read from the wire is stored as it is, but writeTo will not write it
                    // back out.
                    contentType = input.readInt32();
                    break;
                case 18:
                    // A second field-2 record is read into the existing object, so it merges into
                    // that object instead of replacing it.
                    if (displayOptions == null) {
                        displayOptions = new DisplayOptions();
                    }
                    input.readMessage(displayOptions);
                    break;
                default:
                    // Unknown fields are kept for re-writing; a false return ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SubEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubEntry(), data);
    }
}
