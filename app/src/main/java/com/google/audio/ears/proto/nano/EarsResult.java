/*
 * Serializes and parses one sound search result as an extendable nano protocol buffer message
 * holding two nested messages: the match details (field 1) and a ResultStatus (field 2), itself a
 * message with a single bool. Both fields are null until set or read, and writeTo and
 * computeSerializedSize skip null ones. mergeFrom merges a repeated occurrence into the message it
 * already holds. Unknown fields, at either level, are stored and written back.
 */
package com.google.audio.ears.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;

/** One result of a sound search: the match it found, if any, and how the search went. */
public final class EarsResult extends ExtendableMessageNano<EarsResult> {
    /** How the search went: whether it failed. */
    public static final class ResultStatus extends ExtendableMessageNano<ResultStatus> {
        /**
         * Defaults to false, and false is not written, so a status that did not fail encodes as an
         * empty message.
         */
        public boolean isFailure;

        public ResultStatus() {
            clear();
        }

        public ResultStatus clear() {
            isFailure = false;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only true is written, as tag 8 (field 1, varint) plus one byte, two bytes in all,
            // matching computeBoolSize.
            if (isFailure) {
                output.writeBool(1, isFailure);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (isFailure) {
                size += CodedOutputByteBufferNano.computeBoolSize(1, isFailure);
            }
            return size;
        }

        @Override
        public ResultStatus mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        // Any nonzero varint reads as true.
                        isFailure = input.readBool();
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

    /**
     * The zero-length array that EarsResponse uses as its empty result list, created once, lazily.
     */
    private static volatile EarsResult[] emptyArrayCache;
    public MatchDetails match;
    public ResultStatus resultStatus;

    public EarsResult() {
        clear();
    }

    /**
     * Double-checked lazy creation under the library's shared lock, with the volatile field
     * letting other threads see the built array.
     */
    public static EarsResult[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EarsResult[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Both nested messages are dropped rather than cleared, so a reused instance allocates new
     * ones on the next parse.
     */
    public EarsResult clear() {
        match = null;
        resultStatus = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (match != null) {
            output.writeMessage(1, match);
        }
        if (resultStatus != null) {
            output.writeMessage(2, resultStatus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (match != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, match);
        }
        if (resultStatus != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, resultStatus);
        }
        return size;
    }

    @Override
    public EarsResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and 18 is field 2, both length-delimited. A second occurrence
                // merges into the existing nested message field by field rather than replacing it.
                case 10:
                    if (match == null) {
                        match = new MatchDetails();
                    }
                    input.readMessage(match);
                    break;
                case 18:
                    if (resultStatus == null) {
                        resultStatus = new ResultStatus();
                    }
                    input.readMessage(resultStatus);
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
