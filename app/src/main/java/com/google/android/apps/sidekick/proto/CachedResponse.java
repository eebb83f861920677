/*
 * Holds a cached fetch result with its metadata and converts it to and from the protocol buffer
 * wire format. The six scalar fields record presence in bitField0_ bits 1 to 32 through their
 * setters and mergeFrom. The three nested messages count as present when non-null, and
 * experimentIds is a repeated int field whose every element is written. writeTo and
 * computeSerializedSize walk fields 1 to 10 in the same order under the same tests, so the cached
 * size matches the output, and mergeFrom merges nested messages into existing instances and
 * appends experiment ids.
 */
package com.google.android.apps.sidekick.proto;

import com.google.proto.sidekick.model.ProviderSettings;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.now.cards.FetchResponse;
import com.google.protos.now.cards.UploadKeys;

import java.io.IOException;

/**
 * The last fetch response as the entry provider stores it on disk: when it was fetched (bit 1), for which locale (bit 2) and account (bit 16), whether it was partial (bit 4) or complete (bit 8), the tree's change counter (bit 32), the location it was fetched at, the experiments it was fetched under and the context upload keys.
 */
public final class CachedResponse extends ExtendableMessageNano<CachedResponse> {
    private static volatile CachedResponse[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0_;
    public long fetchTimeMillis;
    public String locale;
    public boolean partialResponse;
    public boolean completeResponse;
    public String accountName;
    public long changeCounter;
    public ProviderSettings location;
    public FetchResponse response;
    public int[] experimentIds;
    public UploadKeys uploadKeys;

    public CachedResponse() {
        clear();
    }

    /**
     * Lazily builds one shared zero-length array under the library-wide lock; the volatile field
     * lets later calls return without locking.
     */
    public static CachedResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CachedResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field and all presence bits; nested messages go back to null and experimentIds
     * to WireFormatNano.eVP, so a reused instance keeps nothing from an earlier parse.
     */
    public final CachedResponse clear() {
        this.bitField0_ = 0;
        this.fetchTimeMillis = 0L;
        this.locale = "";
        this.partialResponse = false;
        this.completeResponse = false;
        this.accountName = "";
        this.changeCounter = 0L;
        this.location = null;
        this.response = null;
        this.experimentIds = WireFormatNano.eVP;
        this.uploadKeys = null;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasFetchTimeMillis() {
        return (this.bitField0_ & 1) != 0;
    }

    public final CachedResponse setFetchTimeMillis(long value) {
        this.fetchTimeMillis = value;
        this.bitField0_ |= 1;
        return this;
    }

    public final boolean hasLocale() {
        return (this.bitField0_ & 2) != 0;
    }

    public final CachedResponse setLocale(String value) {
        this.locale = value;
        this.bitField0_ |= 2;
        return this;
    }

    public final boolean hasPartialResponse() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * A false value set here is still written, because presence comes from bit 4 and not from the
     * value; setCompleteResponse works the same way with bit 8.
     */
    public final CachedResponse setPartialResponse(boolean value) {
        this.partialResponse = value;
        this.bitField0_ |= 4;
        return this;
    }

    public final boolean hasCompleteResponse() {
        return (this.bitField0_ & 8) != 0;
    }

    public final CachedResponse setCompleteResponse(boolean value) {
        this.completeResponse = value;
        this.bitField0_ |= 8;
        return this;
    }

    public final boolean hasAccountName() {
        return (this.bitField0_ & 16) != 0;
    }

    public final CachedResponse setAccountName(String value) {
        this.accountName = value;
        this.bitField0_ |= 16;
        return this;
    }

    public final boolean hasChangeCounter() {
        return (this.bitField0_ & 32) != 0;
    }

    public final CachedResponse setChangeCounter(long value) {
        this.changeCounter = value;
        this.bitField0_ |= 32;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            // Written as a plain varint: a value below 128 takes one byte after the tag, and a
            // negative value takes ten.
            output.writeInt64(1, this.fetchTimeMillis);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.locale);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeBool(3, this.partialResponse);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeBool(4, this.completeResponse);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeString(5, this.accountName);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeInt64(6, this.changeCounter);
        }
        // Nested messages have no presence bits; a non-null reference alone decides whether they
        // are written.
        if (this.location != null) {
            output.writeMessage(7, this.location);
        }
        if (this.response != null) {
            output.writeMessage(8, this.response);
        }
        // Every element, zeros included, is written as its own field-9 varint entry.
        for (int item : this.experimentIds) {
            if (true) {
                output.writeInt32(9, item);
            }
        }
        if (this.uploadKeys != null) {
            output.writeMessage(10, this.uploadKeys);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each test here must mirror the one in writeTo; if they differ, the cached size no longer
        // matches the bytes written.
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.fetchTimeMillis);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.locale);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.partialResponse);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.completeResponse);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.accountName);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, this.changeCounter);
        }
        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, this.location);
        }
        if (this.response != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.response);
        }
        for (int item : this.experimentIds) {
            if (true) {
                // Each id costs one tag byte plus its varint: 300, for instance, adds 3 bytes (1 +
                // 2).
                size += CodedOutputByteBufferNano.computeInt32Size(9, item);
            }
        }
        if (this.uploadKeys != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(10, this.uploadKeys);
        }
        return size;
    }

    @Override
    public final CachedResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Case values are field number × 8 + wire type: 8 is field 1 varint, 42 is field 5
                // length-delimited, 82 is field 10 length-delimited.
                case 8:
                    this.fetchTimeMillis = input.readInt64();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    this.locale = input.readString();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.partialResponse = input.readBool();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.completeResponse = input.readBool();
                    this.bitField0_ |= 8;
                    break;
                case 42:
                    this.accountName = input.readString();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.changeCounter = input.readInt64();
                    this.bitField0_ |= 32;
                    break;
                case 58:
                    // A second field-7 occurrence merges into the existing ProviderSettings
                    // instead of replacing it; response and uploadKeys below behave the same way.
                    if (this.location == null) {
                        this.location = new ProviderSettings();
                    }
                    input.readMessage(this.location);
                    break;
                case 66:
                    if (this.response == null) {
                        this.response = new FetchResponse();
                    }
                    input.readMessage(this.response);
                    break;
                case 72: {
                    // Counts the run of consecutive tag-72 entries, including the one just read,
                    // so the array is resized once per run.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                    int start = this.experimentIds.length;
                    // Existing ids are kept: with 1 id already held and a run of 2, merged has 3
                    // slots and slots 1 and 2 are read.
                    int[] merged = new int[start + count];
                    System.arraycopy(this.experimentIds, 0, merged, 0, start);
                    for (int i = start; i < merged.length; i++) {
                        merged[i] = input.readInt32();
                        // Between entries the repeated tag is consumed here; after the last one
                        // the next tag is left for the loop's own readTag.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    this.experimentIds = merged;
                    break;
                }
                case 82:
                    if (this.uploadKeys == null) {
                        this.uploadKeys = new UploadKeys();
                    }
                    input.readMessage(this.uploadKeys);
                    break;
                default:
                    // Unknown fields are kept for super.writeTo; a false result, from an end-group
                    // tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static CachedResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CachedResponse(), data);
    }
}
