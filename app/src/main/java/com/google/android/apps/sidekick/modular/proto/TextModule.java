/*
 * Holds one optional string, text, and converts it to and from the protocol buffer wire format as
 * field 1. setText rejects null and sets presence bit 1, which writeTo and computeSerializedSize
 * check before emitting the field, and mergeFrom sets the same bit when tag 10 arrives. Any other
 * tags are kept as unknown fields and written back by the base class.
 */
package com.google.android.apps.sidekick.modular.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A module that shows one line of text. */
public final class TextModule extends ExtendableMessageNano<TextModule> {
    private static volatile TextModule[] emptyArrayCache;
    /** Presence bits: 1 text. */
    public int presenceBits;
    public String text;

    public TextModule() {
        clear();
    }

    public static TextModule[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TextModule[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TextModule clear() {
        // Clearing the bit as well as the value makes hasText report false and keeps text out of
        // the output after a clear.
        presenceBits = 0;
        text = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasText() {
        return (presenceBits & 1) != 0;
    }

    public final TextModule setText(String value) {
        // Null is rejected before any state changes, so a failed call leaves text and presenceBits
        // as they were.
        if (value == null) {
            throw new NullPointerException();
        }
        text = value;
        presenceBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An explicitly set empty string is still written, costing two bytes: the tag and a zero
        // length.
        if ((presenceBits & 1) != 0) {
            output.writeString(1, text);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, text);
        }
        return size;
    }

    @Override
    public TextModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (length-delimited); a second occurrence
                // overwrites the first.
                case 10: {
                    text = input.readString();
                    presenceBits |= 1;
                    break;
                }
                default:
                    // Unknown tags are kept for super.writeTo; a false result, from an end-group
                    // tag, ends parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TextModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TextModule(), data);
    }
}
