/*
 * Models the client-facing metadata of a cards response as a nano protobuf message with six
 * fields. Cookie, token and responseId are written only when their bit in bitField0_ is set, and
 * mergeFrom sets that bit as it reads each one. requestData is written when non-null, each
 * experiment id is written as its own field-5 entry, and sessionInfo is written when non-empty.
 * computeSerializedSize applies the same tests in the same order as writeTo, so the size it
 * reports matches the bytes written.
 */
package com.google.cards.api.proto.nano.response;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What a cards response tells the client about itself: the cookie and token of the session, the response id, the experiments and the request data. */
public final class ClientMetadata extends ExtendableMessageNano<ClientMetadata> {
    private static volatile ClientMetadata[] _emptyArray;

    /**
     * Lazily builds one shared zero-length array under InternalNano.LAZY_INIT_LOCK; the volatile
     * read lets later calls skip the lock.
     */
    public static ClientMetadata[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClientMetadata[0];
                }
            }
        }
        return _emptyArray;
    }

    /** The query cookie that the next request sends back (bit 1). */
    public String cookie;
    /** The session token (bit 2). */
    public String token;
    /** The id of the response (bit 4). */
    public long responseId;
    /**
     * Field 4, nested; it has no presence bit, so null alone means absent, and mergeFrom creates
     * it on first sight.
     */
    public com.google.request.api.proto.nano.data.RequestData requestData;
    /** The experiments that the response ran in. */
    public int[] experimentIds;
    /** The session that the response belongs to. */
    public String sessionInfo;
    /** Which optional fields were set (one bit each, in field order). */
    public int bitField0_;

    public ClientMetadata() {
        clear();
    }

    /**
     * Puts every field back to its default and clears all presence bits, so a reused instance
     * writes nothing but what is merged or set afterwards.
     */
    public ClientMetadata clear() {
        cookie = "";
        token = "";
        responseId = 0L;
        requestData = null;
        experimentIds = WireFormatNano.eVP;
        sessionInfo = "";
        bitField0_ = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A value assigned to cookie, token or responseId without also setting its bit is not
        // written; the bit, not the value, decides.
        if ((bitField0_ & 0x1) != 0) {
            output.writeString(1, cookie);
        }
        if ((bitField0_ & 0x2) != 0) {
            output.writeString(2, token);
        }
        if ((bitField0_ & 0x4) != 0) {
            output.writeInt64(3, responseId);
        }
        if (requestData != null) {
            output.writeMessage(4, requestData);
        }
        // Each id goes out under its own field-5 tag, so three ids cost three tags.
        if (experimentIds != null && experimentIds.length > 0) {
            for (int element : experimentIds) {
                output.writeInt32(5, element);
            }
        }
        // sessionInfo has no presence bit, so an empty string is never written; this needs a
        // non-null value, which clear guarantees.
        if (!sessionInfo.isEmpty()) {
            output.writeString(6, sessionInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test the same conditions as writeTo, field by field, or the cached size will not
        // match the bytes written.
        if ((bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, cookie);
        }
        if ((bitField0_ & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, token);
        }
        if ((bitField0_ & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, responseId);
        }
        if (requestData != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, requestData);
        }
        if (experimentIds != null && experimentIds.length > 0) {
            for (int element : experimentIds) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, element);
            }
        }
        if (!sessionInfo.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, sessionInfo);
        }
        return size;
    }

    @Override
    public ClientMetadata mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left 3, ORed with the wire type: 10 is field 1
                // with type 2 (length-delimited), 24 is field 3 with type 0 (varint).
                case 10: {
                    this.cookie = input.readString();
                    bitField0_ |= 0x1;
                    break;
                }
                case 18: {
                    this.token = input.readString();
                    bitField0_ |= 0x2;
                    break;
                }
                case 24: {
                    this.responseId = input.readInt64();
                    bitField0_ |= 0x4;
                    break;
                }
                case 34: {
                    // The existing message is reused, so a second field-4 entry merges into the
                    // first rather than replacing it.
                    if (requestData == null) {
                        requestData = new com.google.request.api.proto.nano.data.RequestData();
                    }
                    input.readMessage(requestData);
                    break;
                }
                case 40: {
                    // Counts how many field-5 entries follow in a row, then rewinds so they can be
                    // read here.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    // New ids are appended after any from earlier entries; for example, 2 existing
                    // ids and a run of 3 give a 5-slot array filled from index 2.
                    int i = experimentIds == null ? 0 : experimentIds.length;
                    int[] newArray = new int[i + length];
                    if (i != 0) {
                        System.arraycopy(experimentIds, 0, newArray, 0, i);
                    }
                    // Each read but the last is followed by readTag to step over the next entry's
                    // tag; the last value is read after the loop, leaving the loop's own readTag
                    // to fetch the tag that follows the run.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    experimentIds = newArray;
                    break;
                }
                case 50: {
                    this.sessionInfo = input.readString();
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
