/*
 * Carries one opaque byte field, clientData (field 1), in the protocol buffer wire format. clear
 * sets clientData to a new empty array and mergeFrom replaces it with the bytes read. writeTo and
 * computeSerializedSize therefore test its length instead of null, and an empty array is not
 * written at all.
 */
package com.google.protos.sidekick.api;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Asks for the training questions; clientData is what the server handed back last time. */
public final class TrainingModeDataRequest extends ExtendableMessageNano<TrainingModeDataRequest> {
    private static volatile TrainingModeDataRequest[] emptyArrayCache;
    public byte[] clientData;

    public TrainingModeDataRequest() {
        clear();
    }

    public static TrainingModeDataRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TrainingModeDataRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public TrainingModeDataRequest clear() {
        // clientData must stay non-null, because writeTo and computeSerializedSize read its length
        // without a null check.
        clientData = new byte[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty array is the default and is omitted, so parsing the output after clear gives an
        // empty array back.
        if (clientData.length != 0) {
            output.writeBytes(1, clientData);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (clientData.length != 0) {
            // For example, 200 bytes of clientData cost 1 tag byte, 2 varint length bytes (200
            // exceeds 127) and 200 data bytes, 203 in all.
            size += CodedOutputByteBufferNano.computeTagSize(1) + CodedOutputByteBufferNano.computeBytesSizeNoTag(clientData);
        }
        return size;
    }

    @Override
    public TrainingModeDataRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1, length-delimited; a repeat replaces the earlier bytes.
                    clientData = input.readBytes();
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
     * Parses a complete byte array into a fresh request; bad input throws
     * InvalidProtocolBufferNanoException.
     */
    public static TrainingModeDataRequest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrainingModeDataRequest(), data);
    }
}
