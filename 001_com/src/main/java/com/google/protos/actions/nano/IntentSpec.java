package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * Extension of an ActionCandidate describing the intent it sends; complete when the intent needs
 * nothing more from the user.
 */
public final class IntentSpec extends ExtendableMessageNano<IntentSpec> {
    /** The ActionCandidate extension field 1003 holding this message. */
    public static final com.google.m.a.e<ActionCandidate, IntentSpec> EXTENSION =
            com.google.m.a.e.b(11, IntentSpec.class, 8026L);

    public boolean complete;

    public IntentSpec() {
        clear();
    }

    public IntentSpec clear() {
        complete = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (complete) {
            output.writeBool(1, complete);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (complete) {
            size += CodedOutputByteBufferNano.T(1, complete);
        }
        return size;
    }

    @Override
    public IntentSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    complete = input.readBool();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static IntentSpec parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IntentSpec(), data);
    }
}
