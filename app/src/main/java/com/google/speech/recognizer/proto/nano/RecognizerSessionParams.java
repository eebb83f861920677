/*
 * Carries the settings of one recognizer session: five int or bool scalars guarded by presence
 * bits in bitField0, and three nested messages guarded by non-null references. writeTo emits
 * fields in ascending number order, and computeSerializedSize adds up the same fields under the
 * same tests, so the two must change together. mergeFrom sets each scalar together with its bit,
 * and parses a nested message into the existing instance when there is one. Unlike the other
 * messages here it extends MessageNano, so fields it does not know are skipped on read and are not
 * written back.
 */
package com.google.speech.recognizer.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.speech.common.grammar.proto.ContextSet;
import com.google.speech.common.proto.RequestMetadata;
import com.google.speech.config.proto.nano.RecognitionConfig;

import java.io.IOException;

/**
 * The parameters of one recognizer session. Each scalar is written only when its bit in bitField0
 * is set; the messages are written when present.
 */
public final class RecognizerSessionParams extends MessageNano {
    /**
     * The unused bit 0x10 belongs to field 5, a message tracked by null instead; code that assigns
     * a scalar directly must also set its bit here, or writeTo leaves it out.
     */
    public int bitField0;
    public int sessionVersion;            // bit 0x1, field 1
    public int mode;                      // bit 0x2, field 2
    public boolean continuous;            // bit 0x4, field 3
    public boolean useRequestMetadata;    // bit 0x8, field 4
    public ContextSet contextSet;         // field 5
    public boolean endpointerEnabled;     // bit 0x20, field 6
    public RecognitionConfig recognitionConfig; // field 7
    public RequestMetadata requestMetadata;     // field 8

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: bitField0 = 0x5 writes sessionVersion and continuous only, whatever mode and
        // the other flags hold.
        if ((bitField0 & 0x1) != 0) {
            output.writeInt32(1, sessionVersion);
        }
        if ((bitField0 & 0x2) != 0) {
            output.writeInt32(2, mode);
        }
        if ((bitField0 & 0x4) != 0) {
            output.writeBool(3, continuous);
        }
        if ((bitField0 & 0x8) != 0) {
            output.writeBool(4, useRequestMetadata);
        }
        // Messages have no bit: any non-null reference, even to an empty message, is written as a
        // field with length 0.
        if (contextSet != null) {
            output.writeMessage(5, contextSet);
        }
        if ((bitField0 & 0x20) != 0) {
            output.writeBool(6, endpointerEnabled);
        }
        if (recognitionConfig != null) {
            output.writeMessage(7, recognitionConfig);
        }
        if (requestMetadata != null) {
            output.writeMessage(8, requestMetadata);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from 0 because there is no unknown-field data to count; each test below mirrors
        // one in writeTo.
        int size = 0;
        if ((bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, sessionVersion);
        }
        if ((bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, mode);
        }
        if ((bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, continuous);
        }
        if ((bitField0 & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, useRequestMetadata);
        }
        if (contextSet != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, contextSet);
        }
        if ((bitField0 & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, endpointerEnabled);
        }
        if (recognitionConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, recognitionConfig);
        }
        if (requestMetadata != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, requestMetadata);
        }
        return size;
    }

    @Override
    public RecognizerSessionParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are field << 3 | wire type: 8, 16, 24, 32 and 48 are varint fields 1, 2, 3,
                // 4 and 6; 42, 58 and 66 are length-delimited fields 5, 7 and 8.
                case 8:
                    sessionVersion = input.readInt32();
                    bitField0 |= 0x1;
                    break;
                case 16:
                    mode = input.readInt32();
                    bitField0 |= 0x2;
                    break;
                case 24:
                    continuous = input.readBool();
                    bitField0 |= 0x4;
                    break;
                case 32:
                    useRequestMetadata = input.readBool();
                    bitField0 |= 0x8;
                    break;
                case 42:
                    // Reusing an existing instance means a repeated field 5 merges into it rather
                    // than replacing it.
                    if (contextSet == null) {
                        contextSet = new ContextSet();
                    }
                    input.readMessage(contextSet);
                    break;
                case 48:
                    endpointerEnabled = input.readBool();
                    bitField0 |= 0x20;
                    break;
                case 58:
                    if (recognitionConfig == null) {
                        recognitionConfig = new RecognitionConfig();
                    }
                    input.readMessage(recognitionConfig);
                    break;
                case 66:
                    if (requestMetadata == null) {
                        requestMetadata = new RequestMetadata();
                    }
                    input.readMessage(requestMetadata);
                    break;
                default:
                    // Unknown fields are skipped and dropped; a false result from skipField ends
                    // the parse.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
