/*
 * Holds four optional RecognitionModeConfigProto messages (fields 1 to 4) and a repeated string
 * list (field 5), and converts them to and from the protobuf nano wire format. A null sub-message
 * is simply not written. When reading, mergeFrom creates a sub-message the first time its field
 * appears and merges later occurrences into the same object. Strings accumulate across runs of
 * field 5, and unknown fields are kept for rewriting. writeTo and computeSerializedSize apply the
 * same null checks, so the size matches the bytes.
 */
package com.google.voice.config.engine.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The recognition configuration that the speech settings hold: a section per kind of request (the primary one, standard and alternate voice search, and the default), and the languages that recognition supports. */
public final class RecognitionConfigProto extends ExtendableMessageNano<RecognitionConfigProto> {
    /**
     * Shared zero-length array handed out by emptyArray, built once with a check before and after
     * taking the library lock.
     */
    private static volatile RecognitionConfigProto[] _emptyArray;

    public static RecognitionConfigProto[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RecognitionConfigProto[0];
                }
            }
        }
        return _emptyArray;
    }

    public RecognitionModeConfigProto primaryConfig;
    public RecognitionModeConfigProto standardConfig;
    public RecognitionModeConfigProto alternateConfig;
    public RecognitionModeConfigProto defaultConfig;
    public String[] languages;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    public RecognitionConfigProto() {
        clear();
    }

    public RecognitionConfigProto clear() {
        primaryConfig = null;
        standardConfig = null;
        alternateConfig = null;
        defaultConfig = null;
        // languages starts as WireFormatNano.jLF; mergeFrom replaces the array instead of writing
        // into it.
        languages = WireFormatNano.jLF;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each sub-message is written length-delimited, prefixed with the size cached when
        // computeSerializedSize walked this tree.
        if (primaryConfig != null) {
            output.writeMessage(1, primaryConfig);
        }
        if (standardConfig != null) {
            output.writeMessage(2, standardConfig);
        }
        if (alternateConfig != null) {
            output.writeMessage(3, alternateConfig);
        }
        if (defaultConfig != null) {
            output.writeMessage(4, defaultConfig);
        }
        // Null strings are skipped, so a reparse returns a shorter list; an empty string is still
        // written.
        if (languages != null) {
            for (int i = 0; i < languages.length; i++) {
                if (languages[i] != null) {
                    output.writeString(5, languages[i]);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (primaryConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, primaryConfig);
        }
        if (standardConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, standardConfig);
        }
        if (alternateConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, alternateConfig);
        }
        if (defaultConfig != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, defaultConfig);
        }
        if (languages != null) {
            for (int i = 0; i < languages.length; i++) {
                if (languages[i] != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(5, languages[i]);
                }
            }
        }
        return size;
    }

    @Override
    public RecognitionConfigProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Reusing an existing sub-message means two field-1 entries merge, and the
                    // later one sets only the fields it carries.
                    if (primaryConfig == null) {
                        primaryConfig = new RecognitionModeConfigProto();
                    }
                    input.readMessage(primaryConfig);
                    break;
                }
                case 18: {
                    if (standardConfig == null) {
                        standardConfig = new RecognitionModeConfigProto();
                    }
                    input.readMessage(standardConfig);
                    break;
                }
                case 26: {
                    if (alternateConfig == null) {
                        alternateConfig = new RecognitionModeConfigProto();
                    }
                    input.readMessage(alternateConfig);
                    break;
                }
                case 34: {
                    if (defaultConfig == null) {
                        defaultConfig = new RecognitionModeConfigProto();
                    }
                    input.readMessage(defaultConfig);
                    break;
                }
                case 42: {
                    // Tag 42 is field 5, length-delimited. For example, with 2 languages held and
                    // a run of 3 strings, the array has 5 slots, with the old 2 first.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = languages == null ? 0 : languages.length;
                    String[] newArray = new String[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(languages, 0, newArray, 0, i);
                    }
                    // The tag between strings is consumed here; the last string is read without
                    // it, so the outer loop reads the following tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readString();
                        input.readTag();
                    }
                    newArray[i] = input.readString();
                    languages = newArray;
                    break;
                }
                default:
                    // Unknown tags are kept for super.writeTo; a false return, at an end-group
                    // tag, ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh cleared instance, or throws
     * InvalidProtocolBufferNanoException on malformed input.
     */
    public static RecognitionConfigProto parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RecognitionConfigProto(), data);
    }
}
