/*
 * Holds one flag saying whether an ActionEntry's provider runs as a voice interaction, carried on
 * the entry as an extension and read or written through the extension key. Parsing keeps only
 * field 1; any other field in the input is skipped and lost, because this message keeps no store
 * of unknown fields.
 */
package com.google.protos.actions.data;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Extension of an ActionEntry that tells whether its provider runs as a voice interaction. */
public final class VoiceInteractionInfo extends MessageNano {
    /** The ActionEntry extension field 1000 (tag 8002) holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionEntry, VoiceInteractionInfo> extension =
            com.google.protobuf.nano.Extension.createMessageTyped(11, VoiceInteractionInfo.class, 8002L);

    /**
     * False also serves as absent: writeTo emits field 1 only when true, so a parsed false and a
     * flag never set look the same.
     */
    public boolean voiceInteraction;

    public VoiceInteractionInfo() {
        clear();
    }

    public VoiceInteractionInfo clear() {
        voiceInteraction = false;
        // A cached size of -1 tells the library the size is not known, so it is computed afresh
        // through computeSerializedSize when next asked.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (voiceInteraction) {
            output.writeBool(1, voiceInteraction);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (voiceInteraction) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, voiceInteraction);
        }
        return size;
    }

    @Override
    public VoiceInteractionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    voiceInteraction = input.readBool();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
