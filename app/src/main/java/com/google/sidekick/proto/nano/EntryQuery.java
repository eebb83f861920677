/*
 * Builds the protobuf-nano request message: an optional LocationContext (field 1), repeated
 * EntryRequest (field 2) and Interest (field 3) messages, and an optional ClientInfo (field 4).
 * Serialization walks the fields in number order, skipping null singular fields and null slots in
 * the arrays, and computeSerializedSize mirrors writeTo exactly so length prefixes agree. Parsing
 * grows each repeated array in batches: for each run of equal tags it counts the run, allocates
 * once and reads every element, appending after whatever the message already held.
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
 * Asks for entries of some types near some locations.
 */
public final class EntryQuery extends ExtendableMessageNano {
    private static volatile EntryQuery[] emptyArrayCache;
    public LocationContext locationContext;
    public EntryRequest[] entryRequests;

    /** What the query asks the server about (field 3). */
    public com.google.sidekick.proto.messages.Interest[] interests;
    /** The client's state (field 4). */
    public com.google.sidekick.proto.messages.ClientInfo clientInfo;

    public EntryQuery() {
        clear();
    }

    public static EntryQuery[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryQuery[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntryQuery clear() {
        this.locationContext = null;
        // Repeated fields start as the shared empty arrays from each element type's emptyArray, so
        // mergeFrom's i != 0 test and System.arraycopy start from length zero.
        this.entryRequests = EntryRequest.emptyArray();
        this.interests = com.google.sidekick.proto.messages.Interest.emptyArray();
        this.clientInfo = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.locationContext != null) {
            output.writeMessage(1, this.locationContext);
        }
        // The null test lets a caller assign null to the array; a null slot inside it is skipped,
        // so it is not encoded and a reader sees one element fewer.
        if (this.entryRequests != null) {
            for (int i = 0; i < this.entryRequests.length; i++) {
                EntryRequest element = this.entryRequests[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.interests != null) {
            for (int i = 0; i < this.interests.length; i++) {
                com.google.sidekick.proto.messages.Interest element = this.interests[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (this.clientInfo != null) {
            output.writeMessage(4, this.clientInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.locationContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.locationContext);
        }
        if (this.entryRequests != null) {
            for (int i = 0; i < this.entryRequests.length; i++) {
                EntryRequest element = this.entryRequests[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.interests != null) {
            for (int i = 0; i < this.interests.length; i++) {
                com.google.sidekick.proto.messages.Interest element = this.interests[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (this.clientInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.clientInfo);
        }
        return size;
    }

    @Override
    public final EntryQuery mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field 1 merges into the existing LocationContext instead of
                    // replacing it.
                    if (this.locationContext == null) {
                        this.locationContext = new LocationContext();
                    }
                    input.readMessage(this.locationContext);
                    break;
                case 18: {
                    // getRepeatedFieldArrayLength counts how many consecutive tag-18 fields start
                    // here and rewinds, so one array of exactly the needed size is allocated; with
                    // 2 requests already held and a run of 3, grown has length 5.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.entryRequests == null ? 0 : this.entryRequests.length;
                    EntryRequest[] grown = new EntryRequest[i + count];
                    if (i != 0) {
                        System.arraycopy(this.entryRequests, 0, grown, 0, i);
                    }
                    // Between elements the next tag is read and dropped because the count
                    // guarantees it is 18 again; the last element is read outside the loop so the
                    // tag after the run is left for the outer readTag to dispatch.
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new EntryRequest();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new EntryRequest();
                    input.readMessage(grown[i]);
                    this.entryRequests = grown;
                    break;
                }
                case 26: {
                    // Same batching as field 2, for tag 26 (field 3, 3 << 3 | 2) and the Interest
                    // array.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.interests == null ? 0 : this.interests.length;
                    com.google.sidekick.proto.messages.Interest[] grown = new com.google.sidekick.proto.messages.Interest[i + count];
                    if (i != 0) {
                        System.arraycopy(this.interests, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new com.google.sidekick.proto.messages.Interest();
                        input.readMessage(grown[i]);
                        input.readTag();
                    }
                    grown[i] = new com.google.sidekick.proto.messages.Interest();
                    input.readMessage(grown[i]);
                    this.interests = grown;
                    break;
                }
                case 34:
                    // Like field 1, a repeated ClientInfo is merged into the one already present.
                    if (this.clientInfo == null) {
                        this.clientInfo = new com.google.sidekick.proto.messages.ClientInfo();
                    }
                    input.readMessage(this.clientInfo);
                    break;
                default:
                    // Unrecognised tags are kept and written back by super.writeTo; a false result
                    // stops parsing and returns what has been read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a fresh query; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static EntryQuery parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryQuery(), data);
    }
}
