/*
 * Holds an optional nested LanguageSpec as field 1 and converts both messages to and from protobuf
 * wire bytes. ActionArgument treats a null languageSpec as absent. LanguageSpec instead tracks its
 * locale with a private presence bit: setLocale and mergeFrom set it, hasLocale reads it, and only
 * that bit decides whether the locale is written. Both messages keep fields they do not know and
 * write them after their own.
 */
package com.google.search.actions.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** An argument of a server action, with the language that its text is in. */
public final class ActionArgument extends ExtendableMessageNano<ActionArgument> {
    /** The language of a text: its locale, such as "en_US", when the server gave one. */
    public static final class LanguageSpec extends ExtendableMessageNano<LanguageSpec> {
        /**
         * Bit 1 marks locale as present, and clear() resets it.
         */
        private int bitField0;
        /**
         * Assigning this field directly leaves the bit clear, so hasLocale reports false and the
         * value is not written. setLocale sets both the value and the bit.
         */
        public String locale;

        public LanguageSpec() {
            clear();
        }

        public LanguageSpec clear() {
            bitField0 = 0;
            locale = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        public boolean hasLocale() {
            return (bitField0 & 1) != 0;
        }

        /**
         * Throws NullPointerException on null before any state changes, and returns this so calls
         * can be chained.
         */
        public LanguageSpec setLocale(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            locale = value;
            bitField0 |= 1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Example: after setLocale("") the bit is set and 2 bytes go out, tag 10 and length 0.
            if ((bitField0 & 1) != 0) {
                output.writeString(1, locale);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if ((bitField0 & 1) != 0) {
                size += CodedOutputByteBufferNano.computeStringSize(1, locale);
            }
            return size;
        }

        @Override
        public LanguageSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        locale = input.readString();
                        // Reading the field sets the bit even for an empty string, so hasLocale
                        // then returns true.
                        bitField0 |= 1;
                        break;
                    default:
                        // Unknown fields are kept for writeTo. A false result means an end-group
                        // tag and ends the nested message.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Kept volatile for the double-checked lazy creation in emptyArray.
     */
    private static volatile ActionArgument[] emptyArrayCache;
    public LanguageSpec languageSpec;

    public ActionArgument() {
        clear();
    }

    public static ActionArgument[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ActionArgument[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public ActionArgument clear() {
        // Only the reference is dropped. The LanguageSpec object itself is left as it was, so any
        // other holder of it still sees its values.
        languageSpec = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (languageSpec != null) {
            output.writeMessage(1, languageSpec);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (languageSpec != null) {
            // Counts the tag, a length prefix and the nested message's own size.
            size += CodedOutputByteBufferNano.computeMessageSize(1, languageSpec);
        }
        return size;
    }

    @Override
    public ActionArgument mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // The spec is created only on first sight, so repeated field 1 entries merge
                    // into one object.
                    if (languageSpec == null) {
                        languageSpec = new LanguageSpec();
                    }
                    input.readMessage(languageSpec);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh instance and fills it from the whole array. It throws
     * InvalidProtocolBufferNanoException on bytes that do not parse.
     */
    public static ActionArgument parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ActionArgument(), data);
    }
}
