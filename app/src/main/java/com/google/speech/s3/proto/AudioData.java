/*
 * Wraps one byte array of encoded audio as field 1 and exposes two extension descriptors,
 * audioData and alternateAudioData, which attach it as a nested message to a host message.
 * setAudio and mergeFrom both record presence in bitField0, and writeTo and computeSerializedSize
 * send the bytes only when that bit is set. Unknown fields read by mergeFrom are kept and written
 * back by the superclass.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.Extension;
import java.io.IOException;

/**
 * A piece of encoded audio, sent as an extension of an S3Request.
 */
public final class AudioData extends ExtendableMessageNano<AudioData> {
    /** Extension field 300 of the message it extends, holding a AudioData. */
    public static final Extension audioData = Extension.createMessageTyped(11, AudioData.class, 2402L);
    /** Extension field 301 of the message it extends, holding a AudioData. */
    public static final Extension alternateAudioData = Extension.createMessageTyped(11, AudioData.class, 2410L);

    private int bitField0;
    /**
     * Starts empty with its bit clear, so a fresh AudioData writes no field 1.
     */
    private byte[] audio = new byte[0];

    public AudioData() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Returns the held array itself, so changes to it show up in later serialization.
     */
    public final byte[] getAudio() {
        return this.audio;
    }

    public final boolean hasAudio() {
        return (this.bitField0 & 1) != 0;
    }

    public final AudioData setAudio(byte[] value) {
        // Rejects null so that writeTo never meets a null array; an empty array is accepted and
        // written as a zero-length field.
        if (value == null) {
            throw new NullPointerException();
        }
        // Keeps the caller's array without copying it, so the caller must not change it before
        // serialization.
        this.audio = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeBytes(1, this.audio);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // Tag size plus length prefix plus the bytes: a 200-byte array gives 1 + 2 + 200 =
            // 203.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(this.audio);
        }
        return size;
    }

    @Override
    public final AudioData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.audio = input.readBytes();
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
