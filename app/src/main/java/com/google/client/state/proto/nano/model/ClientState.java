/*
 * Holds the client's state between query responses as a nano protobuf message. cookie, token and
 * majorChange carry presence bits in bitField0_ that decide whether they are written; actionCard
 * is written when non-null and sessionInfo when non-empty. setToken is the one setter, and
 * mergeFrom sets bits as it reads. computeSerializedSize mirrors writeTo so the cached size agrees
 * with the bytes.
 */
package com.google.client.state.proto.nano.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The state that the client keeps across the responses of a query: the query cookie and token, the action card shown, whether the cards changed in a major way, and the session. */
public final class ClientState extends ExtendableMessageNano<ClientState> {
    private static volatile ClientState[] _emptyArray;

    /**
     * Builds one zero-length array lazily under the shared nano lock and returns it thereafter.
     */
    public static ClientState[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientState[0];
                }
            }
        }
        return _emptyArray;
    }

    /** Sets the session token and marks it present. */
    public ClientState setToken(String value) {
        // Null is rejected before any field changes, so a failed call leaves the message as it
        // was.
        if (value == null) {
            throw new NullPointerException();
        }
        token = value;
        // Marking bit 0x2 makes writeTo emit the token even when it is an empty string.
        bitField0_ |= 0x2;
        return this;
    }

    /** The query cookie (bit 1). */
    public String cookie;
    /** The session token (bit 2). */
    public String token;
    /** The cards changed in a major way (bit 4). */
    public boolean majorChange;
    /**
     * Field 4, nested; null means absent, and it has no presence bit.
     */
    public com.google.actions.proto.nano.ActionCard actionCard;
    /** The session that the state belongs to. */
    public String sessionInfo;
    /** Which optional fields were set (one bit each, in field order). */
    public int bitField0_;

    public ClientState() {
        clear();
    }

    /**
     * Resets every field and presence bit; cachedSize -1 forces the next size to be computed
     * again.
     */
    public ClientState clear() {
        cookie = "";
        token = "";
        majorChange = false;
        actionCard = null;
        sessionInfo = "";
        bitField0_ = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A scalar assigned directly without its bit is not written: for example, majorChange =
        // true with bit 0x4 clear sends nothing for field 3.
        if ((bitField0_ & 0x1) != 0) {
            output.writeString(1, cookie);
        }
        if ((bitField0_ & 0x2) != 0) {
            output.writeString(2, token);
        }
        if ((bitField0_ & 0x4) != 0) {
            output.writeBool(3, majorChange);
        }
        if (actionCard != null) {
            output.writeMessage(4, actionCard);
        }
        // sessionInfo has no bit, so an empty value is skipped; it must be non-null, which clear
        // ensures.
        if (!sessionInfo.isEmpty()) {
            output.writeString(5, sessionInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, cookie);
        }
        if ((bitField0_ & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, token);
        }
        if ((bitField0_ & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, majorChange);
        }
        if (actionCard != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, actionCard);
        }
        if (!sessionInfo.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, sessionInfo);
        }
        return size;
    }

    @Override
    public ClientState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.cookie = input.readString();
                    bitField0_ |= 0x1;
                    break;
                }
                case 18: {
                    this.token = input.readString();
                    bitField0_ |= 0x2;
                    break;
                }
                // Tag 24 is field 3 as a varint (3 << 3 | 0); readBool reads that varint as true
                // or false.
                case 24: {
                    this.majorChange = input.readBool();
                    bitField0_ |= 0x4;
                    break;
                }
                case 34: {
                    // An existing actionCard is merged into rather than replaced when field 4
                    // repeats.
                    if (actionCard == null) {
                        actionCard = new com.google.actions.proto.nano.ActionCard();
                    }
                    input.readMessage(actionCard);
                    break;
                }
                // Tag 42 is field 5, length-delimited; no presence bit is set for it.
                case 42: {
                    this.sessionInfo = input.readString();
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
