/*
 * Nano protobuf message with a string at field 1 and an int32 at field 2, using implicit presence.
 * A field is written and sized only when it differs from "" or 0, so writeTo and
 * computeSerializedSize must test the same conditions, or the length prefix of an enclosing
 * message goes wrong. mergeFrom reads tags until input ends, overwriting each known field and
 * skipping the rest.
 */
package com.google.voice.config.proto.languagepack;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * One offline speech language pack: the BCP-47 tag of its language (field 1) and its version
 * (field 2).
 */
public final class LanguagePackInfo extends MessageNano {
    public String bcp47Locale = "";
    public int version;

    public LanguagePackInfo() {
        // -1 means no size is cached yet, so the runtime computes it on first use.
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!bcp47Locale.isEmpty()) {
            output.writeString(1, bcp47Locale);
        }
        if (version != 0) {
            output.writeInt32(2, version);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if (!bcp47Locale.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, bcp47Locale);
        }
        if (version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, version);
        }
        return size;
    }

    @Override
    public LanguagePackInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 = field 1 << 3 | wire type 2 (length-delimited); tag 16 below = 2 << 3 |
                // 0 (varint).
                case 10:
                    bcp47Locale = input.readString();
                    break;
                case 16:
                    version = input.readInt32();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
