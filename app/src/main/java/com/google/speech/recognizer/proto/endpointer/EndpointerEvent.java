/*
 * Holds a single int event code and serializes it as field 1 only after it has been set, either
 * through setEventType or by mergeFrom reading tag 8. Any other field that mergeFrom reads is kept
 * in unknownFieldData and written back after field 1 by the superclass. writeTo and
 * computeSerializedSize test the same bit, so the counted size matches the bytes written.
 */
package com.google.speech.recognizer.proto.endpointer;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import java.io.IOException;

/**
 * What an endpointer reports about the audio: eventType 0 speech started, 1 end of speech,
 * 2 no speech. Bit 1 of bitField0 tells whether eventType was set.
 */
public final class EndpointerEvent extends ExtendableMessageNano<EndpointerEvent> {
    public int bitField0;
    public int eventType = 0;

    public EndpointerEvent() {
        this.unknownFieldData = null;
        // A cachedSize of -1 marks the size as not yet computed.
        this.cachedSize = -1;
    }

    public final EndpointerEvent setEventType(int value) {
        this.eventType = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An eventType of 0 that was never set is left out; once set, even 0 is written.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.eventType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.eventType);
        }
        return size;
    }

    @Override
    public final EndpointerEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
                case 8:
                    this.eventType = input.readInt32();
                    this.bitField0 |= 1;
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
