/*
 * A protobuf nano wrapper that holds one optional ExtensionData message as field 1. writeTo and
 * computeSerializedSize both skip the field when it is null, and they must agree, because a parent
 * writes a nested message's length prefix from its computed size before its bytes. mergeFrom reads
 * the field back from tag 10.
 */
package com.google.sidekick.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The extension of an entry (Entry.extension): the data it carries. */
public final class EntryExtension extends ExtendableMessageNano<EntryExtension> {
    public ExtensionData data;

    public EntryExtension() {
        clear();
    }

    /**
     * Resets to an empty message; the constructor relies on this to set the defaults.
     */
    public final EntryExtension clear() {
        this.data = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.data != null) {
            output.writeMessage(1, this.data);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.data != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.data);
        }
        return size;
    }

    @Override
    public final EntryExtension mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). If field 1
                // appears twice, the second copy merges into the object made for the first instead
                // of replacing it.
                case 10:
                    if (this.data == null) {
                        this.data = new ExtensionData();
                    }
                    input.readMessage(this.data);
                    break;
                default:
                    // A false return from storeUnknownField ends this message's parse; a true one
                    // keeps the field's bytes so writeTo can emit them again.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryExtension parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryExtension(), data);
    }
}
