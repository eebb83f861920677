/*
 * Holds four int32 durations as fields 1 to 4 and converts them to and from the protobuf nano wire
 * format, keeping unrecognised fields so they are written back. RecognitionModeConfigProto nests
 * one as its field 1. The constructor runs clear(), which sets every field to zero and drops
 * unknown data. writeTo and computeSerializedSize both omit zero fields, so they must change
 * together.
 */
package com.google.voice.config.engine.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The endpointer's parameters: how long the recognizer waits for speech to start (timeoutMs) and how much silence ends the utterance (completeSilenceMs). */
public final class EndpointerParamsProto extends ExtendableMessageNano<EndpointerParamsProto> {
    /**
     * Shared zero-length array returned by emptyArray, created once under the library lock;
     * volatile lets the unlocked check see it fully built.
     */
    private static volatile EndpointerParamsProto[] _emptyArray;

    public static EndpointerParamsProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EndpointerParamsProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public int completeSilenceMs;
    public int possiblyCompleteSilenceMs;
    public int minSpeechMs;
    public int timeoutMs;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public EndpointerParamsProto() {
        clear();
    }

    public EndpointerParamsProto clear() {
        completeSilenceMs = 0;
        possiblyCompleteSilenceMs = 0;
        minSpeechMs = 0;
        timeoutMs = 0;
        bitField0 = 0;
        unknownFieldData = null;
        // -1 forces the next size query to recompute rather than reuse a stale cached size.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero counts as unset: a field set to 0 is not written, and bitField0 plays no part in
        // what is written.
        if (completeSilenceMs != 0) {
            output.writeInt32(1, completeSilenceMs);
        }
        if (possiblyCompleteSilenceMs != 0) {
            output.writeInt32(2, possiblyCompleteSilenceMs);
        }
        if (minSpeechMs != 0) {
            output.writeInt32(3, minSpeechMs);
        }
        if (timeoutMs != 0) {
            output.writeInt32(4, timeoutMs);
        }
        // Appends the unknown fields kept by mergeFrom, so fields this class does not know survive
        // a parse and rewrite.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the kept unknown fields, matching the last step of writeTo.
        int size = super.computeSerializedSize();
        if (completeSilenceMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, completeSilenceMs);
        }
        if (possiblyCompleteSilenceMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, possiblyCompleteSilenceMs);
        }
        if (minSpeechMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, minSpeechMs);
        }
        if (timeoutMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, timeoutMs);
        }
        return size;
    }

    @Override
    public EndpointerParamsProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; a repeated field number
                // overwrites the earlier value.
                case 8:
                    completeSilenceMs = input.readInt32();
                    break;
                case 16:
                    possiblyCompleteSilenceMs = input.readInt32();
                    break;
                case 24:
                    minSpeechMs = input.readInt32();
                    break;
                case 32:
                    timeoutMs = input.readInt32();
                    break;
                default:
                    // Unknown tags go to unknownFieldData; a false return, at an end-group tag,
                    // stops the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh cleared instance; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static EndpointerParamsProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EndpointerParamsProto(), data);
    }
}
