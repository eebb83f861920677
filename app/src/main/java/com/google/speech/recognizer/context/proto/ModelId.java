/*
 * Names a model with two string fields whose presence is tracked in presenceBits. The setters
 * store a non-null value and set bit 1 for domain or bit 2 for name. writeTo and
 * computeSerializedSize emit a string only when its bit is set, and mergeFrom reads through the
 * setters so parsed fields count as set. Unknown tags are skipped.
 */
package com.google.speech.recognizer.context.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** Names a language model: its domain (field 1) and name (field 2). */
public final class ModelId extends MessageNano {
    private int presenceBits;
    /**
     * Both fields default to empty strings, and the getters return them even when a field was
     * never set, so presence shows only in what gets serialized.
     */
    private String domain = "";
    private String name = "";

    public ModelId setDomain(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        domain = value;
        presenceBits |= 1;
        return this;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Throws on null before touching state, so name and bit 2 keep their earlier values.
     */
    public ModelId setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        presenceBits |= 2;
        return this;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, domain);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(2, name);
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, domain);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, name);
        }
        return size;
    }

    @Override
    public ModelId mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Tag 10 is field 1; a second occurrence overwrites the domain read before it.
                    setDomain(input.readString());
                    break;
                case 18:
                    setName(input.readString());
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
