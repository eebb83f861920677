/*
 * A protobuf-nano message with one repeated string field, field 1, held as an array. writeTo and
 * computeSerializedSize walk the array in the same way and skip null slots, so the size they
 * report matches the bytes written. mergeFrom appends parsed values to whatever array is already
 * held rather than replacing it.
 */
package com.google.apps.proto.entity.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The states of the maps app (such as GMM_NAVIGATING), as an extension of a context entry.
 */
public final class GmmState extends MessageNano {
    /**
     * Empty by default. The methods below also accept null and treat it like an empty array.
     */
    public String[] states = new String[0];

    public GmmState() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.states != null && this.states.length > 0) {
            for (String element : this.states) {
                if (element != null) {
                    output.writeString(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.states != null && this.states.length > 0) {
            for (String element : this.states) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public GmmState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the message.
                case 0:
                    return this;
                // Tag 10 is field 1 with the length-delimited wire type.
                // getRepeatedFieldArrayLength counts the run of consecutive tag-10 entries from
                // this one on, so the array grows only once. For example, with 2 states held and 3
                // incoming, grown has 5 slots. The loop fills slots 2 and 3, each time reading the
                // tag that follows. Slot 4 is read last without readTag, so the outer loop reads
                // the next tag itself.
                case 10: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.states == null ? 0 : this.states.length;
                    String[] grown = new String[length + count];
                    if (length != 0) {
                        System.arraycopy(this.states, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = input.readString();
                        input.readTag();
                    }
                    grown[length] = input.readString();
                    this.states = grown;
                    break;
                }
                default:
                    // skipField passes over an unknown field and returns false on an end-group
                    // tag, which also ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
