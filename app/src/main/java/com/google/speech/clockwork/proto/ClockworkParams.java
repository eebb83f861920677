/*
 * Carries two repeated nested messages, HTTP header entries as field 1 and URL parameter entries
 * as field 2, and converts them to and from protocol buffer wire bytes. clear sets both to the
 * element types' shared empty arrays. writeTo and computeSerializedSize walk each array in order
 * and skip null entries. mergeFrom appends parsed entries to whatever the arrays already hold, so
 * element order is kept end to end.
 */
package com.google.speech.clockwork.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The search request that a watch's voice query is answered with, as the headers and URL parameters of the search URL. */
public final class ClockworkParams extends ExtendableMessageNano<ClockworkParams> {
    /**
     * Shared zero-length array, built once under the runtime's lazy-init lock and published
     * through the volatile field.
     */
    private static volatile ClockworkParams[] _emptyArray;

    public static ClockworkParams[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ClockworkParams[0];
                }
            }
        }
        return _emptyArray;
    }

    public com.google.protos.web.request.HttpHeader[] headers;
    public com.google.protos.web.request.UrlParam[] urlParams;

    public ClockworkParams() {
        clear();
    }

    public ClockworkParams clear() {
        // These are shared empty arrays rather than null, so a fresh message serializes to no
        // bytes at all.
        headers = com.google.protos.web.request.HttpHeader.emptyArray();
        urlParams = com.google.protos.web.request.UrlParam.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The null checks let a caller set a whole array to null. Null elements inside an array
        // are skipped rather than written.
        if (headers != null) {
            for (com.google.protos.web.request.HttpHeader element : headers) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (urlParams != null) {
            for (com.google.protos.web.request.UrlParam element : urlParams) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // Unknown fields seen while parsing are written after the known ones.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Has to add up exactly what writeTo writes, skipping the same nulls, because a nested
        // message's length prefix comes from this count.
        int size = super.computeSerializedSize();
        if (headers != null) {
            for (com.google.protos.web.request.HttpHeader element : headers) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (urlParams != null) {
            for (com.google.protos.web.request.UrlParam element : urlParams) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public ClockworkParams mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many tag-10 records follow in a row without consuming them, so
                    // the array is grown once per run instead of once per entry.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing entries are kept and new ones appended. With 2 headers already held
                    // and a run of 3, newArray has 5 slots: slots 0 and 1 are copied and slots 2
                    // to 4 are parsed.
                    int i = headers == null ? 0 : headers.length;
                    com.google.protos.web.request.HttpHeader[] newArray = new com.google.protos.web.request.HttpHeader[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(headers, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by readTag to consume the next tag,
                    // which the count guarantees is another 10. The last entry leaves its
                    // following tag for the outer loop to read.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.protos.web.request.HttpHeader();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // A run always has at least one entry, since this case is reached only after a
                    // tag 10 has been read.
                    newArray[i] = new com.google.protos.web.request.HttpHeader();
                    input.readMessage(newArray[i]);
                    headers = newArray;
                    break;
                }
                case 18: {
                    // Same run-and-append steps as for headers, keyed on tag 18, which is field 2,
                    // length-delimited.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = urlParams == null ? 0 : urlParams.length;
                    com.google.protos.web.request.UrlParam[] newArray = new com.google.protos.web.request.UrlParam[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(urlParams, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.protos.web.request.UrlParam();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.google.protos.web.request.UrlParam();
                    input.readMessage(newArray[i]);
                    urlParams = newArray;
                    break;
                }
                default:
                    // Other tags are stored as unknown fields; a false return, seen on an
                    // end-group tag, ends the merge.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ClockworkParams parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ClockworkParams(), data);
    }
}
