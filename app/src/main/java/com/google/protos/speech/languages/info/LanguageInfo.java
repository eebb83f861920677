/*
 * Holds a list of SpokenLanguage messages as repeated field 1. It keeps no unknown field data:
 * mergeFrom skips fields it does not recognise, so writeTo emits field 1 alone.
 */
package com.google.protos.speech.languages.info;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.Arrays;

/** The spoken languages that voice search offers (field 1, repeated), in the order listed. */
public final class LanguageInfo extends MessageNano {
    /**
     * Starts as an empty array, not null, because the loops below read it directly.
     */
    public SpokenLanguage[] spokenLanguages = new SpokenLanguage[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (SpokenLanguage language : spokenLanguages) {
            if (language != null) {
                output.writeMessage(1, language);
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        // Starts at 0 because there are no kept unknown fields to count.
        int size = 0;
        for (SpokenLanguage language : spokenLanguages) {
            if (language != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, language);
            }
        }
        return size;
    }

    @Override
    public LanguageInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Each record grows the array by one copy, so n records cost n copies.
                    // Appending keeps wire order and earlier entries.
                    SpokenLanguage language = new SpokenLanguage();
                    input.readMessage(language);
                    spokenLanguages = Arrays.copyOf(spokenLanguages, spokenLanguages.length + 1);
                    spokenLanguages[spokenLanguages.length - 1] = language;
                    break;
                }
                default:
                    // skipField discards the field; it returns false at an end-group tag, ending
                    // this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
