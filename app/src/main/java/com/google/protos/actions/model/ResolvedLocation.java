/*
 * Carries a resolved place's name and address as fields 1 and 2, and keeps any other field it
 * parses, so extensions and unknown fields survive a parse-and-write round trip. mergeFrom routes
 * every unrecognised tag to storeUnknownField, and the superclass's writeTo and
 * computeSerializedSize emit and count what was stored.
 */
package com.google.protos.actions.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A location that an action argument resolved to, as the location callback is handed it: the
 * place's name (field 1) and its address (field 2). Further content travels as extensions.
 */
public final class ResolvedLocation extends ExtendableMessageNano<ResolvedLocation> {
    public String name;
    public String address;

    public ResolvedLocation() {
        clear();
    }

    public ResolvedLocation clear() {
        name = "";
        address = "";
        // Dropping the stored unknown fields also drops any extensions read from earlier input.
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Empty strings count as unset and are not written; writeTo and computeSerializedSize must
        // apply the same test, or the counted size would not match the bytes.
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        if (!address.equals("")) {
            output.writeString(2, address);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (!address.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, address);
        }
        return size;
    }

    @Override
    public ResolvedLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited.
                case 10:
                    name = input.readString();
                    break;
                case 18:
                    address = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ResolvedLocation parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResolvedLocation(), data);
    }
}
