/*
 * Holds up to four parts of a client action and moves them to and from the protocol buffer wire
 * format as fields 1 to 4. Presence is judged in three ways: the two sub-messages by being
 * non-null, launchUri by being non-empty, and loggingType by bit 1 of bitField0. setLoggingType
 * and mergeFrom set that bit, and clear resets it. writeTo and computeSerializedSize apply the
 * same tests in the same order, so the computed size matches the written bytes. Unknown fields are
 * kept by the superclass and written last.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The action that a notification runs on the client, as the server describes it: a URL to open, else an intent URI to launch, else a prompt to show; and the type it is logged under (bit 1).
 */
public final class ClientActionSpec extends ExtendableMessageNano<ClientActionSpec> {
    private static volatile ClientActionSpec[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public OpenUrlSpec openUrl;
    public String launchUri;
    public PromptSpec prompt;
    public int loggingType;

    public ClientActionSpec() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built once under the library's lock.
     */
    public static ClientActionSpec[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ClientActionSpec[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * launchUri is reset to an empty string, not null, because writeTo and computeSerializedSize
     * call equals on it and need it non-null.
     */
    public final ClientActionSpec clear() {
        this.bitField0 = 0;
        this.openUrl = null;
        this.launchUri = "";
        this.prompt = null;
        this.loggingType = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * True after setLoggingType or a parsed field 4, even when the value is 0; false after clear.
     */
    public final boolean hasLoggingType() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Stores the value and marks bit 1 so it is written; returns this for chaining.
     */
    public final ClientActionSpec setLoggingType(int value) {
        this.loggingType = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.openUrl != null) {
            output.writeMessage(1, this.openUrl);
        }
        // launchUri has no presence bit, so an empty value is not written and cannot be told apart
        // from one that was never set.
        if (!this.launchUri.equals("")) {
            output.writeString(2, this.launchUri);
        }
        if (this.prompt != null) {
            output.writeMessage(3, this.prompt);
        }
        // loggingType is written whenever its bit is set, including a value of 0.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(4, this.loggingType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.openUrl != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.openUrl);
        }
        if (!this.launchUri.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.launchUri);
        }
        if (this.prompt != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.prompt);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.loggingType);
        }
        return size;
    }

    @Override
    public final ClientActionSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A repeated field 1 merges into the existing openUrl; the same holds for prompt
                // on field 3.
                case 10:
                    if (this.openUrl == null) {
                        this.openUrl = new OpenUrlSpec();
                    }
                    input.readMessage(this.openUrl);
                    break;
                case 18:
                    // A repeated field 2 replaces the earlier URI. No bit is set, since presence
                    // is judged by content.
                    this.launchUri = input.readString();
                    break;
                case 26:
                    if (this.prompt == null) {
                        this.prompt = new PromptSpec();
                    }
                    input.readMessage(this.prompt);
                    break;
                // Tag 32 is field 4 as a varint.
                case 32:
                    this.loggingType = input.readInt32();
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

    /**
     * Parses a complete byte array into a new spec; malformed input throws
     * InvalidProtocolBufferNanoException.
     */
    public static ClientActionSpec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientActionSpec(), data);
    }
}
