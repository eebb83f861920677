/*
 * Converts a plug-in name and an opaque payload (fields 1 and 2) to and from the protocol buffer
 * wire format, with null meaning the field is absent. writeTo and computeSerializedSize skip
 * exactly the same null fields. Unknown fields are kept by mergeFrom and written back by the base
 * class.
 */
package com.google.protos.search.kontiki.results;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A request for native results: the name of the Kontiki plug-in that renders them (field 1) and
 * the payload that the plug-in's controller prepares its results from (field 2).
 */
public final class ResultsRequest extends ExtendableMessageNano<ResultsRequest> {
    public String pluginName;
    public byte[] payload;

    public ResultsRequest() {
        clear();
    }

    /**
     * Sets both fields to null so neither is written, drops stored unknown fields and invalidates
     * the cached size; the constructor relies on it for the initial state.
     */
    public ResultsRequest clear() {
        pluginName = null;
        payload = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pluginName != null) {
            output.writeString(1, pluginName);
        }
        if (payload != null) {
            output.writeBytes(2, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (pluginName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, pluginName);
        }
        if (payload != null) {
            // Counts a tag byte, a varint length and the bytes themselves; for example, a 3-byte
            // payload costs 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeTagSize(2) + CodedOutputByteBufferNano.computeBytesSizeNoTag(payload);
        }
        return size;
    }

    @Override
    public ResultsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited; a repeated name overwrites the earlier one,
                // so the last value read wins.
                case 10:
                    pluginName = input.readString();
                    break;
                case 18:
                    payload = input.readBytes();
                    break;
                default:
                    // storeUnknownField keeps the field for writeTo to emit again; its false
                    // return ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh message; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ResultsRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResultsRequest(), data);
    }
}
