/*
 * Wraps one optional EndpointerParamsProto as field 1 and converts it to and from the protobuf
 * nano wire format, keeping unknown fields for rewriting. RecognitionConfigProto holds four of
 * these. The constructor runs clear(), which sets the nested message to null. Nothing but unknown
 * data is then written until a nested message is assigned or parsed.
 */
package com.google.voice.config.engine.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The recognizer's configuration for one kind of request, with its endpointer parameters. */
public final class RecognitionModeConfigProto extends ExtendableMessageNano<RecognitionModeConfigProto> {
    private static volatile RecognitionModeConfigProto[] _emptyArray;

    public static RecognitionModeConfigProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecognitionModeConfigProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public EndpointerParamsProto endpointerParams;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public RecognitionModeConfigProto() {
        clear();
    }

    public RecognitionModeConfigProto clear() {
        endpointerParams = null;
        bitField0 = 0;
        unknownFieldData = null;
        // -1 marks the cached size as stale, so it is recomputed before the next write.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null endpointerParams is left out. An assigned one whose fields are all zero is still
        // written, as 2 bytes: the tag and a zero length.
        if (endpointerParams != null) {
            output.writeMessage(1, endpointerParams);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (endpointerParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, endpointerParams);
        }
        return size;
    }

    @Override
    public RecognitionModeConfigProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Creating the nested message only when it is absent merges repeated field-1
                    // entries into one object.
                    if (endpointerParams == null) {
                        endpointerParams = new EndpointerParamsProto();
                    }
                    input.readMessage(endpointerParams);
                    break;
                }
                default:
                    // Unknown tags are kept for super.writeTo; a false return, at an end-group
                    // tag, stops the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance, throwing InvalidProtocolBufferNanoException
     * on malformed input.
     */
    public static RecognitionModeConfigProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecognitionModeConfigProto(), data);
    }
}
