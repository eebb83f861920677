/*
 * Carries a pellet's session id as an extension message, with the id as field 1. mergeFrom fills
 * the id and keeps every other field as unknown data. writeTo emits the id and then lets the
 * superclass append that data, and computeSerializedSize measures the same two parts.
 */
package com.google.search.pellet.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The session part of a pellet. */
public final class SessionInfo extends ExtendableMessageNano<SessionInfo> {
    private static volatile SessionInfo[] _emptyArray;

    /**
     * Returns one zero-length array shared by all callers. Double-checked locking on the volatile
     * field creates it at most once.
     */
    public static SessionInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SessionInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The session part (field 103 of Pellet). */
    public static final com.google.protobuf.nano.Extension<Pellet, SessionInfo> SESSION_INFO_EXTENSION =
            com.google.protobuf.nano.Extension.createMessageTyped(11, SessionInfo.class, 826L);

    /** The id of the session that the response belongs to. */
    public String sessionId;

    public SessionInfo() {
        clear();
    }

    /**
     * Resets sessionId to the empty string, which writeTo treats as absent, and marks the cached
     * size stale with -1.
     */
    public SessionInfo clear() {
        sessionId = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty id is not written, so an id set to "" and an id never set serialize the same
        // way.
        if (!sessionId.isEmpty()) {
            output.writeString(1, sessionId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must test the same condition as writeTo, or the precomputed size would not match
        // the bytes actually written.
        if (!sessionId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, sessionId);
        }
        return size;
    }

    @Override
    public SessionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 shifted left three bits plus wire type 2 (1 × 8 + 2). A second
                // field 1 on the wire overwrites the first.
                case 10: {
                    this.sessionId = input.readString();
                    break;
                }
                default:
                    // Unrecognized fields are kept for writeTo to append. A false result, for an
                    // end-group tag, ends the message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
