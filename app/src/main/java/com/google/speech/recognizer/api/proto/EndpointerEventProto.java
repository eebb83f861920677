/*
 * Holds one int32 event type as field 1 of a nano protobuf message. parseFrom builds a message
 * through mergeFrom, and writeTo and computeSerializedSize emit the field only when it is nonzero.
 * Tags the message does not know are kept and written back after the known field.
 */
package com.google.speech.recognizer.api.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An endpointer event as the recognizer reports it: its type (0 start of speech, 1 end of speech, 2 end of audio). */
public final class EndpointerEventProto extends ExtendableMessageNano<EndpointerEventProto> {
    /**
     * Shared zero-length array, created once on first use. The volatile field and the second null
     * check under the library lock let concurrent first callers reuse one instance.
     */
    private static volatile EndpointerEventProto[] _emptyArray;

    public static EndpointerEventProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EndpointerEventProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public int eventType;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public EndpointerEventProto setEventType(int value) {
        eventType = value;
        // Marks field 1 as set, but writeTo ignores this bit and tests only eventType != 0, so
        // setEventType(0) still writes nothing.
        bitField0 |= 1;
        return this;
    }

    public EndpointerEventProto() {
        clear();
    }

    public EndpointerEventProto clear() {
        eventType = 0;
        bitField0 = 0;
        unknownFieldData = null;
        // -1 means the serialized size has not been computed, so the next size query calls
        // computeSerializedSize again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (eventType != 0) {
            output.writeInt32(1, eventType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same condition as writeTo, or the size reported for this message would not
        // match the bytes written.
        if (eventType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, eventType);
        }
        return size;
    }

    @Override
    public EndpointerEventProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 * 8 + 0); reading it leaves bitField0
                // unchanged.
                case 8:
                    eventType = input.readInt32();
                    break;
                default:
                    // Unknown tags are stored in unknownFieldData for super.writeTo; a false
                    // result ends the loop and returns what was read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EndpointerEventProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EndpointerEventProto(), data);
    }
}
