/*
 * A protobuf nano message with two bools, field 1 and field 2, each written only when true.
 * Because false is never written, a parsed false and an absent field are the same, and a message
 * with both bools false has no field bytes beyond any unknown fields. mergeFrom reads tags 8 and
 * 16 and keeps the last value of each.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** What a sidekick request tells the server about the client: the account's Now opt-in state. */
public final class ClientInfo extends ExtendableMessageNano<ClientInfo> {
    /** The account has opted in to Now cards. */
    public boolean optedIn;
    /** The account may be shown the non-personalized stream. */
    public boolean npStreamAllowed;

    public ClientInfo() {
        clear();
    }

    public ClientInfo clear() {
        optedIn = false;
        npStreamAllowed = false;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (optedIn) {
            // The value written is always true here, since false skips the write entirely.
            output.writeBool(1, optedIn);
        }
        if (npStreamAllowed) {
            output.writeBool(2, npStreamAllowed);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (optedIn) {
            // computeBoolSize for a field below 16 is 2 bytes, 1 tag byte plus 1 value byte, so a
            // message with both bools true takes 4 bytes.
            size += CodedOutputByteBufferNano.computeBoolSize(1, optedIn);
        }
        if (npStreamAllowed) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, npStreamAllowed);
        }
        return size;
    }

    @Override
    public ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    optedIn = input.readBool();
                    break;
                // 16 = 2 << 3 | 0: field 2 with the varint wire type.
                case 16:
                    npStreamAllowed = input.readBool();
                    break;
                default:
                    // A false return from storeUnknownField ends the parse; otherwise the field's
                    // bytes are kept and written back after the known fields.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClientInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ClientInfo(), data);
    }
}
