/*
 * Carries two optional strings, fields 1 and 2, as a nano protobuf message with presence bits. The
 * setters and mergeFrom set bits 1 and 2, and writeTo and computeSerializedSize send each string
 * only while its bit is set. A title set to the empty string through setTitle is still sent, while
 * one merely assigned to the field is not.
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

/** The header module of a card: a title over a subtitle. */
public final class HeaderModule extends ExtendableMessageNano<HeaderModule> {
    private static volatile HeaderModule[] emptyArrayCache;
    /** Presence bits: 1 title, 2 subtitle. */
    public int presenceBits;
    public String title;
    public String subtitle;

    public HeaderModule() {
        clear();
    }

    public static HeaderModule[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new HeaderModule[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Empties both strings and clears the bits, so both has methods report false until a setter or
     * mergeFrom runs.
     */
    public final HeaderModule clear() {
        presenceBits = 0;
        title = "";
        subtitle = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public final boolean hasTitle() {
        return (presenceBits & 1) != 0;
    }

    /**
     * Rejects null before changing anything. An empty string is accepted and, because the bit is
     * set, is still written as the tag plus a zero length, two bytes.
     */
    public final HeaderModule setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        title = value;
        presenceBits |= 1;
        return this;
    }

    public final boolean hasSubtitle() {
        return (presenceBits & 2) != 0;
    }

    public final HeaderModule setSubtitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        subtitle = value;
        presenceBits |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeString(1, title);
        }
        if ((presenceBits & 2) != 0) {
            output.writeString(2, subtitle);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            // computeStringSize counts the tag, the UTF-8 length varint and the bytes, so a title
            // of "Weather" takes 1 + 1 + 7 = 9.
            size += CodedOutputByteBufferNano.computeStringSize(1, title);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
        }
        return size;
    }

    @Override
    public HeaderModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    title = input.readString();
                    presenceBits |= 1;
                    break;
                }
                // Tag 18 is field 2 as length-delimited (2*8+2); a later copy of either field
                // overwrites the earlier string.
                case 18: {
                    subtitle = input.readString();
                    presenceBits |= 2;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed input throws InvalidProtocolBufferNanoException rather than returning a partial
     * header.
     */
    public static HeaderModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new HeaderModule(), data);
    }
}
