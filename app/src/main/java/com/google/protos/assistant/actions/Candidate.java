package com.google.protos.assistant.actions;

import com.google.protos.actions.nano.ActionArgs;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One prompt that an action may answer with: its priority, the prompt spoken (a reference into
 * the action's arguments), how the conversation goes on after it (mode 1 ends it, 2 awaits a
 * reply), its flags (bit 0x20: the duration applies) and the duration to show it. How a card
 * renders it travels as an extension (CardRendering.EXTENSION).
 */
public final class Candidate extends ExtendableMessageNano<Candidate> {
    public int priority;
    /** The text to speak, resolved against the action's arguments; null when none. */
    public ActionArgs vocalizedPrompt;
    public int mode;
    public int flags;
    /** How long the prompt shows, when flag 0x20 is set. */
    public int duration;

    public Candidate() {
        clear();
    }

    public Candidate clear() {
        priority = 0;
        vocalizedPrompt = null;
        mode = 0;
        flags = 0;
        duration = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (priority != 0) {
            output.writeInt32(1, priority);
        }
        if (vocalizedPrompt != null) {
            output.writeMessage(2, vocalizedPrompt);
        }
        if (mode != 0) {
            output.writeInt32(3, mode);
        }
        if (flags != 0) {
            output.writeInt32(4, flags);
        }
        if (duration != 0) {
            output.writeInt32(5, duration);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, priority);
        }
        if (vocalizedPrompt != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, vocalizedPrompt);
        }
        if (mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, mode);
        }
        if (flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, flags);
        }
        if (duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, duration);
        }
        return size;
    }

    @Override
    public Candidate mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    priority = input.readInt32();
                    break;
                case 18:
                    if (vocalizedPrompt == null) {
                        vocalizedPrompt = new ActionArgs();
                    }
                    input.readMessage(vocalizedPrompt);
                    break;
                case 24:
                    mode = input.readInt32();
                    break;
                case 32:
                    flags = input.readInt32();
                    break;
                case 40:
                    duration = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static Candidate parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Candidate(), data);
    }
}
