/*
 * A protobuf nano message with two optional Status submessages, field 1 and field 2. Each is
 * written only when non-null and is followed by any unknown fields kept from parsing. mergeFrom
 * maps tag 10 to field 1 and tag 18 to field 2, creates each Status the first time it appears, and
 * merges later copies into it. writeTo and computeSerializedSize test the same conditions and must
 * stay in step.
 */
package com.google.sidekick.proto.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The data of an entry's extension: a primary and a secondary status. */
public final class ExtensionData extends ExtendableMessageNano<ExtensionData> {
    public Status primaryStatus;
    public Status secondaryStatus;

    public ExtensionData() {
        clear();
    }

    public final ExtensionData clear() {
        this.primaryStatus = null;
        this.secondaryStatus = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order on the wire follows these checks: primary status first, then secondary, then
        // unknown fields.
        if (this.primaryStatus != null) {
            output.writeMessage(1, this.primaryStatus);
        }
        if (this.secondaryStatus != null) {
            output.writeMessage(2, this.secondaryStatus);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.primaryStatus != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.primaryStatus);
        }
        if (this.secondaryStatus != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.secondaryStatus);
        }
        return size;
    }

    @Override
    public final ExtensionData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reusing an existing Status means a second field-1 record merges into it. A
                    // later flag overwrites the earlier one, and unknown fields accumulate.
                    if (this.primaryStatus == null) {
                        this.primaryStatus = new Status();
                    }
                    input.readMessage(this.primaryStatus);
                    break;
                // 18 = 2 << 3 | 2: field 2 with the length-delimited wire type.
                case 18:
                    if (this.secondaryStatus == null) {
                        this.secondaryStatus = new Status();
                    }
                    input.readMessage(this.secondaryStatus);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ExtensionData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExtensionData(), data);
    }
}
