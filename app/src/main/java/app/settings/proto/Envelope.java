/*
 * An envelope that combines a Pair2 header (field 1), an Info message (field 2) and an enum-like
 * state (field 3). mergeFrom reuses submessages that are already present, so repeated occurrences
 * merge into one object. writeTo emits fields 1, 2 and 3 in order, then the retained unknown
 * fields. computeSerializedSize adds up the same pieces under the same null and unset checks.
 */
package app.settings.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

public final class Envelope extends ExtendableMessageNano {
    public Pair2 header;
    public Info info;
    // Integer.MIN_VALUE marks an unset enum field.
    public int state;

    public Envelope() {
        this.header = null;
        this.info = null;
        this.state = Integer.MIN_VALUE;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 10:
                    // If header already exists, the new bytes are merged into it instead of
                    // replacing it.
                    if (this.header == null) {
                        this.header = new Pair2();
                    }
                    input.readMessage(this.header);
                    continue;
                case 18:
                    if (this.info == null) {
                        this.info = new Info();
                    }
                    input.readMessage(this.info);
                    continue;
                // Tag 24 is field 3 as a varint; only the values 0 through 5 are accepted.
                case 24:
                    // Unknown enum values are skipped.
                    int stateValue = input.readInt32();
                    switch (stateValue) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.state = stateValue;
                            continue;
                        // A value such as 6 leaves state as it was, which is Integer.MIN_VALUE if
                        // it was never set.
                        default:
                            continue;
                    }
                default:
                    if (!super.storeUnknownField(input, tag)) {
                        break;
                    } else {
                        continue;
                    }
            }
            return this;
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.header != null) {
            output.writeMessage(1, this.header);
        }
        if (this.info != null) {
            output.writeMessage(2, this.info);
        }
        // State is written only when set, so an accepted value of 0 still goes on the wire.
        if (this.state != Integer.MIN_VALUE) {
            output.writeInt32(3, this.state);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if (this.header != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
        }
        if (this.info != null) {
            computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }
        // Must stay in step with writeTo. Each field counted here is written there under the same
        // condition, because this total becomes the length prefix when the message is nested.
        return this.state != Integer.MIN_VALUE ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.state) : computeSerializedSize;
    }
}
