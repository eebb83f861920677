/*
 * Builds and parses the request message sent to the server: ten single-valued fields, nested
 * messages or scalars, plus a repeated list of client trace events. Each single-valued field is
 * written only when non-null, non-zero or true, so a default value never reaches the wire. writeTo
 * emits fields in field-number order, 1 to 11, which differs from the declaration order here
 * (optInAction is field 9). computeSerializedSize applies the very same conditions so the
 * library's length prefixes agree with what writeTo produces. mergeFrom reverses both and keeps
 * unknown fields for re-emission.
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
 * A request to the sidekick server: requestType tells the server why it is sent; entryQuery asks
 * for entries.
 */
public final class RequestPayload extends ExtendableMessageNano {
    /**
     * One zero-length array is shared by all callers, since it has no slots to change. volatile
     * lets the lock-free first read in emptyArray see it once another thread has published it.
     */
    private static volatile RequestPayload[] emptyArrayCache;
    public EntryQuery entryQuery;
    /**
     * Written as a varint only when non-zero, so after a round trip 0 cannot be told apart from
     * absent.
     */
    public int requestType;

    public com.google.protos.sidekick.client.ConfigurationQuery configurationQuery;
    public com.google.protos.sidekick.client.OptInQuery optInQuery;
    /** The user's decision on the opt-in screen (RootComponents). */
    public com.google.protos.sidekick.client.OptInAction optInAction;

    public com.google.protos.sidekick.api.TrainingAnswers trainingAnswers;
    public com.google.protos.sidekick.api.TrainingModeDataRequest trainingModeDataRequest;

    /** Timed client events sent along with an interactive request (field 7). */
    public com.google.protos.logs.assist.ClientTraceEvent[] clientTraceEvents;
    /** The user is waiting for the answer (field 8). */
    public boolean interactive;
    /** A lookup of one query text in a type and scope (request type 4, field 10). */
    public com.google.sidekick.proto.messages.LookupQuery lookupQuery;
    /** The parameters of a query that the server answers with entries (request type 51, field 11). */
    public com.google.proto.sidekick.nano.QueryParams queryParams;

    public RequestPayload() {
        clear();
    }

    public static RequestPayload[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new RequestPayload[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final RequestPayload clear() {
        this.entryQuery = null;
        this.requestType = 0;
        this.configurationQuery = null;
        this.optInQuery = null;
        this.optInAction = null;
        this.trainingAnswers = null;
        this.trainingModeDataRequest = null;
        // Starts as the shared empty array rather than null, so readers can take its length
        // without a null check. mergeFrom replaces the array rather than writing into it.
        this.clientTraceEvents = com.google.protos.logs.assist.ClientTraceEvent.emptyArray();
        this.interactive = false;
        this.lookupQuery = null;
        this.queryParams = null;
        this.unknownFieldData = null;
        // -1 discards any cached size so it is recomputed before the next write.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.entryQuery != null) {
            output.writeMessage(1, this.entryQuery);
        }
        if (this.requestType != 0) {
            output.writeInt32(2, this.requestType);
        }
        if (this.configurationQuery != null) {
            output.writeMessage(3, this.configurationQuery);
        }
        if (this.optInQuery != null) {
            output.writeMessage(4, this.optInQuery);
        }
        if (this.trainingAnswers != null) {
            output.writeMessage(5, this.trainingAnswers);
        }
        if (this.trainingModeDataRequest != null) {
            output.writeMessage(6, this.trainingModeDataRequest);
        }
        // Null elements are skipped, so the count written can be smaller than the array length.
        // Each remaining event becomes its own field-7 record.
        if (this.clientTraceEvents != null) {
            for (int i = 0; i < this.clientTraceEvents.length; i++) {
                com.google.protos.logs.assist.ClientTraceEvent element = this.clientTraceEvents[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        // Only true is written, as a 1-byte tag and a 1-byte value; false is the default and is
        // left out.
        if (this.interactive) {
            output.writeBool(8, this.interactive);
        }
        if (this.optInAction != null) {
            output.writeMessage(9, this.optInAction);
        }
        if (this.lookupQuery != null) {
            output.writeMessage(10, this.lookupQuery);
        }
        if (this.queryParams != null) {
            output.writeMessage(11, this.queryParams);
        }
        // Emits any unknown fields kept by mergeFrom, after all known fields.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.entryQuery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.entryQuery);
        }
        if (this.requestType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.requestType);
        }
        if (this.configurationQuery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.configurationQuery);
        }
        if (this.optInQuery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.optInQuery);
        }
        if (this.trainingAnswers != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.trainingAnswers);
        }
        if (this.trainingModeDataRequest != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.trainingModeDataRequest);
        }
        if (this.clientTraceEvents != null) {
            for (int i = 0; i < this.clientTraceEvents.length; i++) {
                com.google.protos.logs.assist.ClientTraceEvent element = this.clientTraceEvents[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        // Same condition as writeTo; a mismatch would make the length prefix of any enclosing
        // message wrong.
        if (this.interactive) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, this.interactive);
        }
        if (this.optInAction != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, this.optInAction);
        }
        if (this.lookupQuery != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.lookupQuery);
        }
        if (this.queryParams != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.queryParams);
        }
        return size;
    }

    @Override
    public final RequestPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // If field 1 appears more than once, later occurrences merge into the message
                    // already built rather than replacing it; the other nested-message cases
                    // follow the same pattern.
                    if (this.entryQuery == null) {
                        this.entryQuery = new EntryQuery();
                    }
                    input.readMessage(this.entryQuery);
                    break;
                case 16:
                    this.requestType = input.readInt32();
                    break;
                case 26:
                    if (this.configurationQuery == null) {
                        this.configurationQuery = new com.google.protos.sidekick.client.ConfigurationQuery();
                    }
                    input.readMessage(this.configurationQuery);
                    break;
                case 34:
                    if (this.optInQuery == null) {
                        this.optInQuery = new com.google.protos.sidekick.client.OptInQuery();
                    }
                    input.readMessage(this.optInQuery);
                    break;
                case 42:
                    if (this.trainingAnswers == null) {
                        this.trainingAnswers = new com.google.protos.sidekick.api.TrainingAnswers();
                    }
                    input.readMessage(this.trainingAnswers);
                    break;
                case 50:
                    if (this.trainingModeDataRequest == null) {
                        this.trainingModeDataRequest = new com.google.protos.sidekick.api.TrainingModeDataRequest();
                    }
                    input.readMessage(this.trainingModeDataRequest);
                    break;
                case 58: {
                    // Counts how many field-7 records follow back to back, starting with the one
                    // whose tag was just read, and leaves the input where it was, so the array is
                    // sized once. Example: with 2 events already held and 3 arriving, grown is 5
                    // long and i starts at 2.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = this.clientTraceEvents == null ? 0 : this.clientTraceEvents.length;
                    com.google.protos.logs.assist.ClientTraceEvent[] grown = new com.google.protos.logs.assist.ClientTraceEvent[i + count];
                    if (i != 0) {
                        System.arraycopy(this.clientTraceEvents, 0, grown, 0, i);
                    }
                    // Reads every new event but the last, and after each one consumes the next
                    // tag, which must be 58 because the count covered only consecutive field-7
                    // records. In the example, indices 2 and 3 are read here.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new com.google.protos.logs.assist.ClientTraceEvent();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    // The last event is read without consuming the tag that follows, since the
                    // outer loop's readTag must see it; in the example this fills index 4.
                    grown[i] = new com.google.protos.logs.assist.ClientTraceEvent();
                    input.readMessage(grown[i]);
                    this.clientTraceEvents = grown;
                    break;
                }
                case 64:
                    this.interactive = input.readBool();
                    break;
                case 74:
                    if (this.optInAction == null) {
                        this.optInAction = new com.google.protos.sidekick.client.OptInAction();
                    }
                    input.readMessage(this.optInAction);
                    break;
                case 82:
                    if (this.lookupQuery == null) {
                        this.lookupQuery = new com.google.sidekick.proto.messages.LookupQuery();
                    }
                    input.readMessage(this.lookupQuery);
                    break;
                case 90:
                    if (this.queryParams == null) {
                        this.queryParams = new com.google.proto.sidekick.nano.QueryParams();
                    }
                    input.readMessage(this.queryParams);
                    break;
                default:
                    // storeUnknownField keeps the bytes of an unrecognised field in
                    // unknownFieldData so super.writeTo writes them back out. It returns false at
                    // an end-group tag, which ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fails with InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static RequestPayload parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestPayload(), data);
    }

    /**
     * Returns this so calls can be chained while building a request.
     */
    public RequestPayload setInteractive(boolean value) {
        this.interactive = value;
        return this;
    }
}
