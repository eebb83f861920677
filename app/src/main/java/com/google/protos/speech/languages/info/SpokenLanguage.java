/*
 * Holds one string and converts it to and from protobuf wire bytes. It writes the string as field
 * 1 only when it is non-empty, so an empty code and an absent one look the same on the wire.
 */
package com.google.protos.speech.languages.info;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A language that voice search recognizes, by its BCP-47 code (field 1), such as "en-US". */
public final class SpokenLanguage extends MessageNano {
    public String bcp47Code = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!bcp47Code.isEmpty()) {
            output.writeString(1, bcp47Code);
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo byte for byte. For "en-US" this is 1 tag byte, 1 length byte and 5
        // characters, 7 bytes in all.
        return bcp47Code.isEmpty() ? 0 : CodedOutputByteBufferNano.computeStringSize(1, bcp47Code);
    }

    @Override
    public SpokenLanguage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 with wire type 2 (length-delimited), as (1 << 3) | 2.
                case 10:
                    bcp47Code = input.readString();
                    break;
                default:
                    // Unknown tags are skipped and dropped. A false result means an end-group tag,
                    // which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
