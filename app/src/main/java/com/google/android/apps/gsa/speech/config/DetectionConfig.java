/*
 * Nano protobuf message with one optional field. writeTo and computeSerializedSize both key on
 * whether musicDetectionParams is null, and mergeFrom fills that field from the stream while
 * skipping unknown fields.
 */
package com.google.android.apps.gsa.speech.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The detectors' configuration: the music detector's parameters (field 1), or null. */
public final class DetectionConfig extends MessageNano {
    public MusicDetectionParams musicDetectionParams;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (musicDetectionParams != null) {
            output.writeMessage(1, musicDetectionParams);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // An absent field costs nothing, so an empty config serializes to zero bytes.
        return musicDetectionParams == null ? 0 : CodedOutputByteBufferNano.computeMessageSize(1, musicDetectionParams);
    }

    @Override
    public DetectionConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 marks the end of the input.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 = 10.
                case 10:
                    // Repeated occurrences of field 1 merge into the same object instead of
                    // replacing it.
                    if (musicDetectionParams == null) {
                        musicDetectionParams = new MusicDetectionParams();
                    }
                    input.readMessage(musicDetectionParams);
                    break;
                default:
                    // skipField returns false on an end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
