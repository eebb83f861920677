/*
 * Holds a result message and converts it to and from the protocol buffer wire format. Each nested
 * message is written when it is non-null, and eventType when it is non-zero, so a zero eventType
 * never appears on the wire and reads back as the default. mergeFrom creates a nested message on
 * its first occurrence and merges later occurrences into that same object.
 */
package com.google.speech.recognizer.a.a;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.speech.recognizer.result.messages.CardOptions;
import com.google.speech.recognizer.result.messages.SuggestionResponseCallback;
import java.io.IOException;

/**
 * A recognition service result: the stable result so far (field 1) and the words still in flux
 * (field 2) of a partial event (eventType 0, field 3), an early result that may start the search
 * before speech ends (field 4), and the combined final result of eventType 1 (field 5). Every other
 * field that arrives is kept and written back unchanged.
 */
public final class s extends ExtendableMessageNano<s> {
    public SuggestionResponseCallback recognitionResult;
    public CardOptions partialResult;
    public int eventType;
    public SuggestionResponseCallback earlyResult;
    public SuggestionResponseCallback combinedResult;

    /**
     * The nested messages start null and eventType starts at 0, so only the inherited unknown data
     * and cached size are reset here.
     */
    public s() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null means absent: each nested field is written only when set. computeSerializedSize
        // applies the same tests, so its size matches the bytes written.
        if (recognitionResult != null) {
            output.writeMessage(1, recognitionResult);
        }
        if (partialResult != null) {
            output.writeMessage(2, partialResult);
        }
        if (eventType != 0) {
            output.writeInt32(3, eventType);
        }
        if (earlyResult != null) {
            output.writeMessage(4, earlyResult);
        }
        if (combinedResult != null) {
            output.writeMessage(5, combinedResult);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (recognitionResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, recognitionResult);
        }
        if (partialResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, partialResult);
        }
        if (eventType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, eventType);
        }
        if (earlyResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, earlyResult);
        }
        if (combinedResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, combinedResult);
        }
        return size;
    }

    @Override
    public final s mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10, 18, 34 and 42 are fields 1, 2, 4 and 5 with wire type 2, and tag 24 is
            // field 3 as a varint.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // An existing object is reused, so a second field 1 merges into the first
                    // instead of replacing it.
                    if (recognitionResult == null) {
                        recognitionResult = new SuggestionResponseCallback();
                    }
                    input.readMessage(recognitionResult);
                    break;
                case 18:
                    if (partialResult == null) {
                        partialResult = new CardOptions();
                    }
                    input.readMessage(partialResult);
                    break;
                case 24:
                    // A later occurrence of field 3 overwrites an earlier one.
                    eventType = input.readInt32();
                    break;
                case 34:
                    if (earlyResult == null) {
                        earlyResult = new SuggestionResponseCallback();
                    }
                    input.readMessage(earlyResult);
                    break;
                case 42:
                    if (combinedResult == null) {
                        combinedResult = new SuggestionResponseCallback();
                    }
                    input.readMessage(combinedResult);
                    break;
                default:
                    // Other fields are kept as unknown data; a false from storeUnknownField ends
                    // parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
