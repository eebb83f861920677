package com.google.protos.actions.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A group of action candidates.
 */
public final class CandidateList extends ExtendableMessageNano<CandidateList> {
    public ActionCandidate[] candidates;

    public CandidateList() {
        clear();
    }

    public CandidateList clear() {
        candidates = new ActionCandidate[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (candidates != null) {
            for (ActionCandidate element : candidates) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (candidates != null) {
            for (ActionCandidate element : candidates) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public CandidateList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    ActionCandidate[] grown = new ActionCandidate[candidates.length + 1];
                    System.arraycopy(candidates, 0, grown, 0, candidates.length);
                    grown[candidates.length] = new ActionCandidate();
                    input.readMessage(grown[candidates.length]);
                    candidates = grown;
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

    public static CandidateList parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CandidateList(), data);
    }
}
