/*
 * Carries the now-playing details of a media app as a nano message with explicit presence. Six
 * bits in bitField0 track which fields were set or read, and writeTo and computeSerializedSize
 * check the same bits in the same order, so the computed size matches the bytes written. mergeFrom
 * accepts fields in any order, overwrites a field when its tag repeats, and skips unknown tags.
 */
package com.google.discourse.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * What a media app plays: title, artist, album, position and duration (ms), and playback state.
 */
public final class MediaState extends MessageNano {
    /**
     * Presence bits by field: 1 title, 2 artist, 4 album, 8 position, 16 duration, 32
     * playbackState; a field is serialized only when its bit is set.
     */
    public int bitField0;
    public String title = "";
    public String artist = "";
    public String album = "";
    public long position = 0L;
    public long duration = 0L;
    public int playbackState = 0;

    public MediaState() {
        // -1 marks the cached size as not yet computed, so the library calls computeSerializedSize
        // when the size is first needed.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.title);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.artist);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.album);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeInt64(4, this.position);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeInt64(5, this.duration);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeInt32(6, this.playbackState);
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
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.position);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.duration);
        }
        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.playbackState);
        }
        return size;
    }

    @Override
    public MediaState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left three bits plus the wire type. So 10
                // is field 1 with wire type 2 (a length-delimited string), and 18 and 26 are
                // fields 2 and 3 in the same form.
                case 10: {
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
                // Tags 32, 40 and 48 are fields 4, 5 and 6 with wire type 0 (varint), matching the
                // writeInt64 and writeInt32 calls in writeTo.
                case 32: {
                    this.position = input.readRawVarint64();
                    this.bitField0 |= 8;
                    break;
                }
                case 40: {
                    this.duration = input.readRawVarint64();
                    this.bitField0 |= 16;
                    break;
                }
                case 48: {
                    this.playbackState = input.readRawVarint32();
                    this.bitField0 |= 32;
                    break;
                }
                default:
                    // skipField returns false at an end-group tag, which ends this message;
                    // otherwise the unknown field is dropped and reading goes on.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
