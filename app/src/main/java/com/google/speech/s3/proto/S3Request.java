/*
 * Holds a session id string and a logging flag as a protobuf nano message, and records in
 * bitField0 which of the two were set. The setters set a bit, and writeTo and
 * computeSerializedSize test the same bits in the same field order. mergeFrom sets the bits as it
 * reads, so a parsed message writes back the fields it received. Fields and extensions it does not
 * know are kept by the base class and written after the known ones.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One message of the speech request stream sent to the recognition server: the session it belongs to,
 * whether the server may log it, and the parameters and audio that travel as its extension fields.
 */
public final class S3Request extends ExtendableMessageNano<S3Request> {
    /**
     * Presence bits: 1 marks sessionId and 2 marks serverLoggingEnabled; a field counts as present
     * only when its bit is set, even when it holds its default value.
     */
    private int bitField0;
    private String sessionId = "";
    private boolean serverLoggingEnabled = false;

    /**
     * Base-class state is set directly; cachedSize -1 means the serialized size has not been
     * computed yet.
     */
    public S3Request() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final boolean hasSessionId() {
        return (this.bitField0 & 1) != 0;
    }

    public final S3Request setSessionId(String value) {
        // Rejecting null here keeps writeTo from ever being handed a null string.
        if (value == null) {
            throw new NullPointerException();
        }
        this.sessionId = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean getServerLoggingEnabled() {
        return this.serverLoggingEnabled;
    }

    public final boolean hasServerLoggingEnabled() {
        return (this.bitField0 & 2) != 0;
    }

    public final S3Request setServerLoggingEnabled(boolean value) {
        this.serverLoggingEnabled = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The test is on the presence bit, not the value, so an empty id that was set explicitly
        // is still written.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.sessionId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeBool(2, this.serverLoggingEnabled);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sessionId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.serverLoggingEnabled);
        }
        return size;
    }

    @Override
    public final S3Request mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left by 3 plus the wire type: 10 is field 1
            // length-delimited (1<<3|2), and 16 is field 2 varint (2<<3|0).
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is used up.
                case 0:
                    return this;
                case 10:
                    this.sessionId = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.serverLoggingEnabled = input.readBool();
                    this.bitField0 |= 2;
                    break;
                default:
                    // storeUnknownField keeps the field's bytes and returns false only on an
                    // end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
