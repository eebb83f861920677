/*
 * Holds the experiment id from the error-reporting config and converts it to and from the protobuf
 * wire format. An empty or null eid is treated as unset and is not written, so a message with an
 * empty id serializes to the same bytes as one without it.
 */
package com.google.proto.gsa.config.reporting.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** The error-reporting config that the config server sends: the experiment id (eid) of error reports. */
public final class ErrorReportingConfigProto extends ExtendableMessageNano<ErrorReportingConfigProto> {
    /** The experiment id; empty where none is set (field 1). */
    public String eid;

    public ErrorReportingConfigProto() {
        clear();
    }

    public ErrorReportingConfigProto clear() {
        // The empty string is the unset value that writeTo and computeSerializedSize test for.
        eid = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Without a presence bit, emptiness decides whether field 1 is sent.
        if (eid != null && !eid.isEmpty()) {
            output.writeString(1, eid);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // This must apply the same test as writeTo so that the cached size matches the written
        // bytes.
        if (eid != null && !eid.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, eid);
        }
        return size;
    }

    @Override
    public ErrorReportingConfigProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a second occurrence replaces the first.
                case 10:
                    eid = input.readString();
                    break;
                default:
                    // Unknown fields are kept so they are sent back unchanged.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ErrorReportingConfigProto parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ErrorReportingConfigProto(), data);
    }
}
