/*
 * Holds a repeated string field 1 and passes through any other field it reads. writeTo emits the
 * strings in array order, skipping nulls, before the unknown fields, and computeSerializedSize
 * counts the same strings. mergeFrom appends incoming strings after those already held, so merging
 * twice joins the lists.
 */
package com.google.protos.speech.languages.config;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The spoken languages that voice search offers, as the language pack config lists them: field 1
 * holds each language's BCP-47 tag. Every other field that arrives is kept and written back
 * unchanged.
 */
public final class LanguageConfig extends ExtendableMessageNano<LanguageConfig> {

    /** The BCP-47 tags of the spoken languages, field 1. */
    public String[] bcp47Locale;

    public LanguageConfig() {
        // bcp47Locale must stay non-null, because writeTo, computeSerializedSize and mergeFrom all
        // use it without a null check.
        this.bcp47Locale = WireFormatNano.jLF;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null entries are skipped rather than written as empty strings.
        for (String tag : this.bcp47Locale) {
            if (tag != null) {
                output.writeString(1, tag);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (String tag : this.bcp47Locale) {
            if (tag != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, tag);
            }
        }
        return size;
    }

    @Override
    public final LanguageConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1, length-delimited. The run of consecutive field-1 records is
                // counted first, and the array is copied once at the new size. Example: with 1 tag
                // held and 2 records arriving, the copy has 3 slots. The loop reads slot 1 and
                // skips the next tag, and slot 2 is read after the loop.
                case 10: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int start = this.bcp47Locale.length;
                    String[] tags = java.util.Arrays.copyOf(this.bcp47Locale, start + count);
                    for (int i = start; i < tags.length - 1; i++) {
                        tags[i] = input.readString();
                        input.readTag();
                    }
                    // The last read leaves its following tag for the outer readTag.
                    tags[tags.length - 1] = input.readString();
                    this.bcp47Locale = tags;
                    break;
                }
                default:
                    // An end-group tag ends the message; other fields are kept and written again
                    // by the base writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
