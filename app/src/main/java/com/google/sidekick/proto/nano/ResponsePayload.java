/*
 * Parses and builds the server's reply as a protocol buffer message with seven optional nested
 * messages in fields 1 to 7. Three of them, fields 1, 6 and 7, share the EntryResponse type and
 * are told apart only by field number, so a reader must look at the field that matches the request
 * it sent. Each field is written when non-null, and computeSerializedSize mirrors that test.
 * mergeFrom creates a field's message on first sight and merges later occurrences into it. Fields
 * it does not recognise are kept and written again by super.writeTo.
 */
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
    /**
     * Shared zero-length array returned by emptyArray, created once under the library's lazy-init
     * lock and published through this volatile field.
     */
    private static volatile ResponsePayload[] emptyArrayCache;
    public EntryResponse entryResponse;

    public com.google.protos.sidekick.client.ConfigurationResponse configurationResponse;
    public com.google.protos.sidekick.client.OptInInfo optInInfo;

    /**
     * Field 4. Null means the reply carried no status record, which differs from a status whose
     * error code is 0: that status is still present, as an empty message.
     */
    public ResponseStatus status;
    public com.google.protos.sidekick.api.TrainingModeDataResponse trainingModeDataResponse;
    /** The entries answering a query request's parameters (field 6). */
    public EntryResponse queryResult;
    /** The entries answering a lookup query (field 7). */
    public EntryResponse lookupResult;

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

    /**
     * Resets every field to null and drops kept unknown fields; the -1 cachedSize forces the size
     * to be recomputed before the next write.
     */
    public final ResponsePayload clear() {
        this.entryResponse = null;
        this.configurationResponse = null;
        this.optInInfo = null;
        this.status = null;
        this.trainingModeDataResponse = null;
        this.queryResult = null;
        this.lookupResult = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entryResponse != null) {
            output.writeMessage(1, this.entryResponse);
        }
        if (this.configurationResponse != null) {
            output.writeMessage(2, this.configurationResponse);
        }
        if (this.optInInfo != null) {
            output.writeMessage(3, this.optInInfo);
        }
        if (this.status != null) {
            output.writeMessage(4, this.status);
        }
        if (this.trainingModeDataResponse != null) {
            output.writeMessage(5, this.trainingModeDataResponse);
        }
        // Field 6 holds the same message type as field 1. Swapping the field numbers here and in
        // mergeFrom would move entries between queryResult and entryResponse without any parse
        // error.
        if (this.queryResult != null) {
            output.writeMessage(6, this.queryResult);
        }
        if (this.lookupResult != null) {
            output.writeMessage(7, this.lookupResult);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each nested message adds its tag byte, a varint length and its own serialized size; the
        // conditions match writeTo one for one.
        if (this.entryResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.entryResponse);
        }
        if (this.configurationResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.configurationResponse);
        }
        if (this.optInInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.optInInfo);
        }
        if (this.status != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.status);
        }
        if (this.trainingModeDataResponse != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.trainingModeDataResponse);
        }
        if (this.queryResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.queryResult);
        }
        if (this.lookupResult != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.lookupResult);
        }
        return size;
    }

    @Override
    public final ResponsePayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 once the input is exhausted, which the case 0 branch turns into a
            // normal return.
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
                case 18:
                    if (this.configurationResponse == null) {
                        this.configurationResponse = new com.google.protos.sidekick.client.ConfigurationResponse();
                    }
                    input.readMessage(this.configurationResponse);
                    break;
                case 26:
                    if (this.optInInfo == null) {
                        this.optInInfo = new com.google.protos.sidekick.client.OptInInfo();
                    }
                    input.readMessage(this.optInInfo);
                    break;
                case 34:
                    if (this.status == null) {
                        this.status = new ResponseStatus();
                    }
                    input.readMessage(this.status);
                    break;
                case 42:
                    if (this.trainingModeDataResponse == null) {
                        this.trainingModeDataResponse = new com.google.protos.sidekick.api.TrainingModeDataResponse();
                    }
                    input.readMessage(this.trainingModeDataResponse);
                    break;
                case 50:
                    // Tag 50 is field 6 with wire type 2 (length-delimited), and tag 58 below is
                    // field 7. Both read into EntryResponse instances that are created only if
                    // absent.
                    if (this.queryResult == null) {
                        this.queryResult = new EntryResponse();
                    }
                    input.readMessage(this.queryResult);
                    break;
                case 58:
                    if (this.lookupResult == null) {
                        this.lookupResult = new EntryResponse();
                    }
                    input.readMessage(this.lookupResult);
                    break;
                default:
                    // A false return means an end-group tag was read, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges the bytes into a fresh instance, so no earlier state carries into the result.
     */
    public static ResponsePayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ResponsePayload(), data);
    }
}
