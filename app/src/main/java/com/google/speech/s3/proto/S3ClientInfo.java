/*
 * Holds thirteen single fields, numbered 1 to 13, and a repeated string field 14. Each single
 * field has its own bit in bitField0, 1 << (number - 1). writeTo and computeSerializedSize test
 * the same bits in the same order, so the computed size matches what is written. mergeFrom sets a
 * field's bit as it reads it, so a parsed object writes back what it read, even fields that came
 * in empty or zero. A caller that assigns a field directly must also set its bit, or the field is
 * not sent.
 */
package com.google.speech.s3.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The client that sends a speech request: the app, the device and its screen, and the labels
 * (such as the region the device is in) that tune recognition. Each field is written only once set.
 */
public final class S3ClientInfo extends ExtendableMessageNano<S3ClientInfo> {
    /**
     * Bit value 1 is clientId and bit value 4096 is clientExtra. For example, screenWidth is field
     * 9, so its bit is 1 << 8 = 256.
     */
    public int bitField0;
    public String clientId = "";
    public String applicationId = "";
    public String clientTag = "";
    public String platform = "";
    public String buildDisplay = "";
    public String clientLabel = "";
    public String deviceName = "";
    public String deviceModel = "";
    /**
     * These defaults are never written on their own; a zero or empty value goes out only once its
     * bit is set.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    public int screenDensity = 0;
    public String appVersion = "";
    public String clientExtra = "";
    /**
     * Repeated field 14 has no presence bit. Every element is written in array order, and an empty
     * array writes nothing.
     */
    public String[] labels = WireFormatNano.jLF;

    public S3ClientInfo() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number. Any unknown fields kept from parsing follow,
        // through super.writeTo.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.clientId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.applicationId);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.clientTag);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.platform);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeString(5, this.buildDisplay);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeString(6, this.clientLabel);
        }
        if ((this.bitField0 & 64) != 0) {
            output.writeString(7, this.deviceName);
        }
        if ((this.bitField0 & 128) != 0) {
            output.writeString(8, this.deviceModel);
        }
        if ((this.bitField0 & 256) != 0) {
            output.writeInt32(9, this.screenWidth);
        }
        if ((this.bitField0 & 512) != 0) {
            output.writeInt32(10, this.screenHeight);
        }
        if ((this.bitField0 & 1024) != 0) {
            output.writeInt32(11, this.screenDensity);
        }
        if ((this.bitField0 & 2048) != 0) {
            output.writeString(12, this.appVersion);
        }
        if ((this.bitField0 & 4096) != 0) {
            output.writeString(13, this.clientExtra);
        }
        // Each label becomes its own field-14 entry, so three labels give three tagged strings.
        for (String label : this.labels) {
            output.writeString(14, label);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the kept unknown fields, then adds each set field exactly as
        // writeTo emits it. The two methods must stay in step when a field is added.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.clientId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.applicationId);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.clientTag);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.platform);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.buildDisplay);
        }
        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.clientLabel);
        }
        if ((this.bitField0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceName);
        }
        if ((this.bitField0 & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.deviceModel);
        }
        if ((this.bitField0 & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.screenWidth);
        }
        if ((this.bitField0 & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.screenHeight);
        }
        if ((this.bitField0 & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.screenDensity);
        }
        if ((this.bitField0 & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.appVersion);
        }
        if ((this.bitField0 & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.clientExtra);
        }
        for (String label : this.labels) {
            size += CodedOutputByteBufferNano.computeStringSize(14, label);
        }
        return size;
    }

    @Override
    public final S3ClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left 3 plus the wire type. 10 is field 1
                // length-delimited (1 << 3 | 2), 72 is field 9 as a varint (9 << 3 | 0), and 114
                // is field 14 (14 << 3 | 2). A repeated tag for a single field overwrites the
                // earlier value.
                case 10:
                    this.clientId = input.readString();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.applicationId = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 26:
                    this.clientTag = input.readString();
                    this.bitField0 |= 4;
                    break;
                case 34:
                    this.platform = input.readString();
                    this.bitField0 |= 8;
                    break;
                case 42:
                    this.buildDisplay = input.readString();
                    this.bitField0 |= 16;
                    break;
                case 50:
                    this.clientLabel = input.readString();
                    this.bitField0 |= 32;
                    break;
                case 58:
                    this.deviceName = input.readString();
                    this.bitField0 |= 64;
                    break;
                case 66:
                    this.deviceModel = input.readString();
                    this.bitField0 |= 128;
                    break;
                case 72:
                    this.screenWidth = input.readInt32();
                    this.bitField0 |= 256;
                    break;
                case 80:
                    this.screenHeight = input.readInt32();
                    this.bitField0 |= 512;
                    break;
                case 88:
                    this.screenDensity = input.readInt32();
                    this.bitField0 |= 1024;
                    break;
                case 98:
                    this.appVersion = input.readString();
                    this.bitField0 |= 2048;
                    break;
                case 106:
                    this.clientExtra = input.readString();
                    this.bitField0 |= 4096;
                    break;
                // Each field-14 entry copies the array into one a slot longer and appends the
                // string read. Labels keep their arrival order and are added after any labels
                // already held.
                case 114: {
                    String[] more = new String[this.labels.length + 1];
                    System.arraycopy(this.labels, 0, more, 0, this.labels.length);
                    more[this.labels.length] = input.readString();
                    this.labels = more;
                    break;
                }
                default:
                    // storeUnknownField keeps the bytes of any other field on the object. When it
                    // returns false, parsing stops and the object is returned as read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
