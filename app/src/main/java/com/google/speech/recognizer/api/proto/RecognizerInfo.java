/*
 * Carries the recognizer settings of a request as twelve fields of a nano protobuf message, mixing
 * nested messages, booleans, int32s and a string. mergeFrom fills the fields by tag and creates
 * nested messages the first time they appear. writeTo emits the fields in field-number order,
 * skipping nulls, false, zero and an empty string, and computeSerializedSize repeats the same
 * tests to size that output. Fields not listed are kept as unknown data and written after the
 * known ones.
 */
package com.google.speech.recognizer.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What the speech server's recognizer is told about a request: its grammar contexts, endpointing, hotword, audio logging, recognition mode, speaker id and language. */
public final class RecognizerInfo extends ExtendableMessageNano<RecognizerInfo> {
    /**
     * Shared zero-length array, created once under the library lock and then reused by every
     * caller.
     */
    private static volatile RecognizerInfo[] _emptyArray;

    public static RecognizerInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecognizerInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public com.google.speech.common.grammar.proto.ContextSet contextSet;
    public boolean audioFormat;
    public boolean endpointerMode;
    public boolean hotwordEnabled;
    public int hotwordType;
    public boolean audioLoggingEnabled;
    public AudioLoggingInfo audioLoggingInfo;
    public int recognitionMode;
    public boolean useSpeakerId;
    public RecognitionModeInfo modeInfo;
    public com.google.speech.recognition.proto.nano.RecognizerExtraInfo extraInfo;
    public String languageTag;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public RecognizerInfo() {
        clear();
    }

    public RecognizerInfo clear() {
        contextSet = null;
        audioFormat = false;
        endpointerMode = false;
        hotwordEnabled = false;
        hotwordType = 0;
        audioLoggingEnabled = false;
        audioLoggingInfo = null;
        recognitionMode = 0;
        useSpeakerId = false;
        modeInfo = null;
        extraInfo = null;
        // languageTag starts empty rather than null, because writeTo and computeSerializedSize
        // call equals on it and would throw on null.
        languageTag = "";
        // bitField0 is cleared here, but no code in this class sets or reads it, and it is never
        // serialized.
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each condition here must match the one in computeSerializedSize; if the two differ, the
        // size used as the length prefix when this message is nested is wrong.
        if (contextSet != null) {
            output.writeMessage(1, contextSet);
        }
        // A false boolean is never written, so on the wire false and absent look the same.
        if (audioFormat) {
            output.writeBool(2, audioFormat);
        }
        if (endpointerMode) {
            output.writeBool(3, endpointerMode);
        }
        if (hotwordEnabled) {
            output.writeBool(4, hotwordEnabled);
        }
        if (hotwordType != 0) {
            output.writeInt32(5, hotwordType);
        }
        if (audioLoggingEnabled) {
            output.writeBool(6, audioLoggingEnabled);
        }
        if (audioLoggingInfo != null) {
            output.writeMessage(7, audioLoggingInfo);
        }
        if (recognitionMode != 0) {
            output.writeInt32(8, recognitionMode);
        }
        if (useSpeakerId) {
            output.writeBool(9, useSpeakerId);
        }
        if (modeInfo != null) {
            output.writeMessage(10, modeInfo);
        }
        if (extraInfo != null) {
            output.writeMessage(11, extraInfo);
        }
        // An empty tag is skipped like a zero number, so a reader ends up with the same default
        // empty string.
        if (!languageTag.equals("")) {
            output.writeString(12, languageTag);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the unknown fields, which super.writeTo appends after the known
        // ones.
        int size = super.computeSerializedSize();
        if (contextSet != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, contextSet);
        }
        if (audioFormat) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, audioFormat);
        }
        if (endpointerMode) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, endpointerMode);
        }
        if (hotwordEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, hotwordEnabled);
        }
        if (hotwordType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, hotwordType);
        }
        if (audioLoggingEnabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, audioLoggingEnabled);
        }
        if (audioLoggingInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, audioLoggingInfo);
        }
        if (recognitionMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, recognitionMode);
        }
        if (useSpeakerId) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, useSpeakerId);
        }
        if (modeInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, modeInfo);
        }
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, extraInfo);
        }
        if (!languageTag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, languageTag);
        }
        return size;
    }

    @Override
    public RecognizerInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each case is a wire tag: the field number times 8 plus the wire type, 0 for varints
            // and 2 for length-delimited data. For example, tag 82 is 10 * 8 + 2, which is field
            // 10, modeInfo, as a nested message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // A nested message that appears more than once is merged into the same object
                    // rather than replaced, so later occurrences add to or override earlier
                    // fields.
                    if (contextSet == null) {
                        contextSet = new com.google.speech.common.grammar.proto.ContextSet();
                    }
                    input.readMessage(contextSet);
                    break;
                }
                case 16:
                    audioFormat = input.readBool();
                    break;
                case 24:
                    endpointerMode = input.readBool();
                    break;
                case 32:
                    hotwordEnabled = input.readBool();
                    break;
                case 40:
                    hotwordType = input.readInt32();
                    break;
                case 48:
                    audioLoggingEnabled = input.readBool();
                    break;
                case 58: {
                    if (audioLoggingInfo == null) {
                        audioLoggingInfo = new AudioLoggingInfo();
                    }
                    input.readMessage(audioLoggingInfo);
                    break;
                }
                case 64:
                    recognitionMode = input.readInt32();
                    break;
                case 72:
                    useSpeakerId = input.readBool();
                    break;
                case 82: {
                    if (modeInfo == null) {
                        modeInfo = new RecognitionModeInfo();
                    }
                    input.readMessage(modeInfo);
                    break;
                }
                case 90: {
                    if (extraInfo == null) {
                        extraInfo = new com.google.speech.recognition.proto.nano.RecognizerExtraInfo();
                    }
                    input.readMessage(extraInfo);
                    break;
                }
                // Tag 98 is 12 * 8 + 2, the languageTag string.
                case 98:
                    languageTag = input.readString();
                    break;
                default:
                    // Unknown fields are saved rather than dropped, so a parse followed by writeTo
                    // keeps them.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static RecognizerInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecognizerInfo(), data);
    }
}
