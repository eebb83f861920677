/*
 * Serializes and parses the title, artist and album of playing media as a nano protocol buffer
 * message with three string fields. bitField0 records which of the three were set. mergeFrom sets
 * bit 1, 2 or 4 as it reads field 1, 2 or 3, and writeTo and computeSerializedSize emit a field
 * only when its bit is on, so a set empty string still goes out.
 */
package com.google.assist.proto.request;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The media an app plays: title, artist and album.
 */
public final class MediaInfo extends MessageNano {
    public int bitField0;
    public String title = "";
    public String artist = "";
    public String album = "";

    public MediaInfo() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Assigning title directly leaves bit 1 off, so the value is not written unless the caller
        // also sets the bit.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.artist);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.album);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.artist);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.album);
        }
        return size;
    }

    @Override
    public MediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Tag 10 is field 1 with the length-delimited wire type, 18 is field 2 and 26
                    // is field 3. A later copy of a field overwrites the earlier one.
                    this.title = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 18: {
                    this.artist = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                case 26: {
                    this.album = input.readString();
                    this.bitField0 |= 4;
                    break;
                }
                default:
                    // Unknown fields are skipped and dropped; false comes back for an end-group
                    // tag.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
