/*
 * A protobuf-nano message with three scalar fields whose presence is kept in bitField0: bit 1 for
 * url, bit 2 for appName and bit 4 for timestampMicros. It also has two submessages, AppInfo and
 * MediaInfo, which count as present when they are non-null. writeTo and computeSerializedSize test
 * the same conditions in the same field order, so the size matches the bytes written. mergeFrom
 * sets a scalar's bit whenever it reads that scalar. Unknown fields are skipped, not stored, so
 * they disappear if the message is written back.
 */
package com.google.assist.proto.request;

import com.google.android.apps.gsa.assist.proto.AppInfo;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * One app's recent context in an assist request: the app, its URL and name, when it was seen
 * (microseconds) and what it plays.
 */
public final class AppContextEntry extends MessageNano {
    /**
     * Only bits 1, 2 and 4 are used. A scalar assigned directly without its bit is left out of the
     * output.
     */
    public int bitField0;
    public String url = "";
    public String appName = "";
    public long timestampMicros = 0L;
    public AppInfo appInfo = null;
    public MediaInfo mediaInfo = null;

    public AppContextEntry() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A bit that is set sends the field even when it holds its default, so an empty url still
        // goes out.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.url);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.appName);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt64(3, this.timestampMicros);
        }
        if (this.appInfo != null) {
            output.writeMessage(4, this.appInfo);
        }
        if (this.mediaInfo != null) {
            output.writeMessage(5, this.mediaInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.appName);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampMicros);
        }
        if (this.appInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.appInfo);
        }
        if (this.mediaInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.mediaInfo);
        }
        return size;
    }

    @Override
    public AppContextEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.url = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 18: {
                    this.appName = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                // Tag 24 is field 3 as a varint. The raw 64-bit value is stored unchanged.
                case 24: {
                    this.timestampMicros = input.readRawVarint64();
                    this.bitField0 |= 4;
                    break;
                }
                // Tag 34 is field 4, length-delimited. A repeated occurrence merges into the
                // AppInfo already held.
                case 34: {
                    if (this.appInfo == null) {
                        this.appInfo = new AppInfo();
                    }
                    input.readMessage(this.appInfo);
                    break;
                }
                // Tag 42 is field 5, handled like field 4 but for MediaInfo.
                case 42: {
                    if (this.mediaInfo == null) {
                        this.mediaInfo = new MediaInfo();
                    }
                    input.readMessage(this.mediaInfo);
                    break;
                }
                default:
                    // skipField drops an unknown field and returns false on an end-group tag,
                    // which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
