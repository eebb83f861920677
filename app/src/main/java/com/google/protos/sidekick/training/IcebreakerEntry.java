/*
 * Wraps a single optional QuestionNode as field 1 and moves it to and from the wire with the nano
 * runtime. writeTo and computeSerializedSize both skip the field when it is null, so an empty
 * entry serializes to its unknown fields alone. Fields other than 1 are kept as unknown data and
 * written back after the question.
 */
package com.google.protos.sidekick.training;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** An icebreaker card (entry type 67): the training question that it asks. */
public final class IcebreakerEntry extends ExtendableMessageNano<IcebreakerEntry> {
    public QuestionNode question;

    public IcebreakerEntry() {
        clear();
    }

    public IcebreakerEntry clear() {
        // null means absent, so nothing is written for field 1 until a node is assigned.
        question = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (question != null) {
            // Writes the node with a length prefix taken from its own serialized size, which
            // recurses into its children.
            output.writeMessage(1, question);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (question != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, question);
        }
        return size;
    }

    @Override
    public IcebreakerEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. An existing node is reused, so a second
                // occurrence merges into the first instead of replacing it.
                case 10:
                    if (question == null) {
                        question = new QuestionNode();
                    }
                    input.readMessage(question);
                    break;
                default:
                    // storeUnknownField returns false at an end-group tag, ending the message;
                    // other unknown fields are kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static IcebreakerEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IcebreakerEntry(), data);
    }
}
