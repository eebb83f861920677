package com.google.sidekick.proto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The sidekick server's answer; entryResponse answers an entry query.
 */
public final class ResponsePayload extends ExtendableMessageNano {
    private static volatile ResponsePayload[] emptyArrayCache;
    public EntryResponse entryResponse;

    public ResponsePayload() {
        clear();
    }

    public static ResponsePayload[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ResponsePayload[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ResponsePayload clear() {
        this.entryResponse = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entryResponse != null) {
            output.writeMessage(1, this.entryResponse);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entryResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.entryResponse);
        }
        return size;
    }

    @Override
    public final ResponsePayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    if (this.entryResponse == null) {
                        this.entryResponse = new EntryResponse();
                    }
                    input.readMessage(this.entryResponse);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ResponsePayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return (ResponsePayload) MessageNano.mergeFrom(new ResponsePayload(), data);
    }
}
