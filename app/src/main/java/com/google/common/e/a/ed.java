/*
 * Carries an int32 and a boolean, each written to the wire only when its bit in UN is set, and
 * reads them back from tags 8 and 16. No setters are shown, so callers set a field and OR its bit
 * into UN by hand. Unknown fields are skipped while parsing and not kept.
 */
package com.google.common.e.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Counterfactual suggest stats of a commit: the suggest latency in ms (field 1) and
 * whether the counterfactual suggestions matched the shown ones (field 2).
 */
public final class ed extends MessageNano {
    public int UN;
    public int hQT;
    public boolean hUI;

    public ed() {
        // UN starts at 0, so a fresh instance serializes to nothing even though hQT and hUI hold
        // defaults.
        UN = 0;
        hQT = 0;
        hUI = false;
        cachedSize = -1;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((UN & 1) != 0) {
            output.writeInt32(1, hQT);
        }
        if ((UN & 2) != 0) {
            // A set boolean costs two bytes, a one-byte tag and a one-byte varint, even when it is
            // false.
            output.writeBool(2, hUI);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((UN & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, hQT);
        }
        if ((UN & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, hUI);
        }
        return size;
    }

    @Override
    public ed mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    hQT = input.readInt32();
                    UN |= 1;
                    break;
                case 16:
                    hUI = input.readBool();
                    UN |= 2;
                    break;
                default:
                    // skipField discards an unrecognized field; it returns false at an end-group
                    // tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
