/*
 * Carries a language tag and an account name as protobuf fields 1 and 2 and converts them to and
 * from wire bytes. Empty strings are not written. On reading, fields it does not know are skipped
 * and lost rather than kept.
 */
package com.google.requests.languages.support;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Asks the server whether a language is supported: 1 the language tag (BCP 47), 2 the account. */
public final class LanguageSupportRequest extends MessageNano {
    public String languageTag;
    public String accountName;

    public LanguageSupportRequest() {
        clear();
    }

    public LanguageSupportRequest clear() {
        languageTag = "";
        accountName = "";
        // -1 marks the size cache stale so it is recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Example: languageTag "de" writes tag 10, length 2 and 2 bytes, 4 in all.
        // computeSerializedSize counts the same 4.
        if (!languageTag.isEmpty()) {
            output.writeString(1, languageTag);
        }
        if (!accountName.isEmpty()) {
            output.writeString(2, accountName);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!languageTag.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, languageTag);
        }
        if (!accountName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, accountName);
        }
        return size;
    }

    @Override
    public LanguageSupportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 is field 1 and 18 is field 2, both length-delimited.
                case 10:
                    languageTag = input.readString();
                    break;
                case 18:
                    accountName = input.readString();
                    break;
                default:
                    // Unknown fields are dropped. A false result means an end-group tag, which
                    // ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
