/*
 * Groups action candidates with the card they resolved to, as nano protobuf messages. The outer
 * list writes each candidate as a repeated field 1 and its Result as field 2, and Result wraps one
 * CardData as its own field 1. mergeFrom appends candidates in wire order and merges repeated
 * result entries into one Result, so parsing more bytes into a list that already holds data adds
 * to it.
 */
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
    /** What the group of candidates resolved to: the card that shows it. */
    public static final class Result extends ExtendableMessageNano<Result> {
        /**
         * Null means no card; writeTo and computeSerializedSize then skip field 1 entirely.
         */
        public com.google.protos.search.card.model.CardData card;

        public Result() {
            clear();
        }

        public Result clear() {
            card = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (card != null) {
                output.writeMessage(1, card);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (card != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, card);
            }
            return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1, length-delimited; an existing card is reused, so a second
                    // card entry merges its fields into the first instead of replacing it.
                    case 10:
                        if (card == null) {
                            card = new com.google.protos.search.card.model.CardData();
                        }
                        input.readMessage(card);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public Result result;
    /**
     * Not null after clear; mergeFrom reads its length without a check, so it has to hold an
     * array, possibly empty, whenever input is merged into the list.
     */
    public ActionCandidate[] candidates;

    public CandidateList() {
        clear();
    }

    public CandidateList clear() {
        result = null;
        // An empty array rather than null lets mergeFrom grow it by copying with no null check.
        candidates = new ActionCandidate[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped, so a candidates array of length 3 with one null entry writes two
        // field-1 entries.
        if (candidates != null) {
            for (ActionCandidate element : candidates) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (result != null) {
            output.writeMessage(2, result);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (candidates != null) {
            // Skips the same null elements as writeTo, so the cached size matches the bytes
            // written.
            for (ActionCandidate element : candidates) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, result);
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
                // Each candidate entry copies the array into one a slot longer and parses into the
                // new last slot: three entries take the array from length 0 to 1, 2 and then 3, in
                // wire order.
                case 10: {
                    ActionCandidate[] grown = new ActionCandidate[candidates.length + 1];
                    System.arraycopy(candidates, 0, grown, 0, candidates.length);
                    grown[candidates.length] = new ActionCandidate();
                    input.readMessage(grown[candidates.length]);
                    candidates = grown;
                    break;
                }
                // Tag 18 is field 2, length-delimited; as with card in Result, an existing result
                // is merged into rather than replaced.
                case 18:
                    if (result == null) {
                        result = new Result();
                    }
                    input.readMessage(result);
                    break;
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
