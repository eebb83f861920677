/*
 * Serializes and parses the list of results a sound search reports so far, as an extendable nano
 * protocol buffer message with one repeated message field. writeTo and computeSerializedSize skip
 * null entries. mergeFrom appends each field-1 record it reads to the end of results, after any
 * results already held.
 */
package com.google.audio.ears.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/**
 * What the sound search (EARS) recognizer reports while it listens, which the recognition
 * listeners get as its audio level events: the results found so far.
 */
public final class EarsResponse extends ExtendableMessageNano<EarsResponse> {
    public EarsResult[] results;

    public EarsResponse() {
        clear();
    }

    public EarsResponse clear() {
        // The shared empty array from EarsResult stands for no results. mergeFrom replaces it with
        // a copy rather than writing into it.
        results = EarsResult.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // results itself must not be null, or the loop throws; only its elements are null-checked.
        for (EarsResult result : results) {
            if (result != null) {
                output.writeMessage(1, result);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (EarsResult result : results) {
            if (result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, result);
            }
        }
        return size;
    }

    @Override
    public EarsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1, length-delimited. The array grows by one for each result
                    // read, so n results cost n copies, and wire order is kept.
                    EarsResult result = new EarsResult();
                    input.readMessage(result);
                    results = Arrays.copyOf(results, results.length + 1);
                    results[results.length - 1] = result;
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

    public static EarsResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole array into a fresh message; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new EarsResponse(), data);
    }
}
