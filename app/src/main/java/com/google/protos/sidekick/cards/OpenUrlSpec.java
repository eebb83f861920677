/*
 * Encodes and decodes a URL-opening spec as a protobuf nano message with five optional fields: an
 * int32 type, three strings and a bool. Each field has its own presence bit in bitField0, set by
 * its setter or by mergeFrom. Only fields whose bit is set are written, so a field explicitly set
 * to its default value still goes on the wire. writeTo and computeSerializedSize test the bits in
 * the same order, so their sizes agree.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A URL that a notification opens: how (bit 1), the URL (bit 2), its label (bit 4), the package to open it in (bit 8) and whether a browser must open it (bit 16).
 */
public final class OpenUrlSpec extends ExtendableMessageNano<OpenUrlSpec> {
    private static volatile OpenUrlSpec[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    /**
     * Field 1; hasType tells an explicit 0 apart from an unset value, since both read as 0.
     */
    public int type;
    public String url;
    public String label;
    public String packageName;
    public boolean forceBrowser;

    public OpenUrlSpec() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created once under the library's lazy-init lock; the
     * second null check stops two threads that both passed the first check from each allocating an
     * array.
     */
    public static OpenUrlSpec[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new OpenUrlSpec[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Clears all presence bits, so nothing is written until a setter or mergeFrom sets them again;
     * strings default to empty rather than null.
     */
    public final OpenUrlSpec clear() {
        this.bitField0 = 0;
        this.type = 0;
        this.url = "";
        this.label = "";
        this.packageName = "";
        this.forceBrowser = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasType() {
        return (this.bitField0 & 1) != 0;
    }

    public final OpenUrlSpec setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasUrl() {
        return (this.bitField0 & 2) != 0;
    }

    public final OpenUrlSpec setUrl(String value) {
        this.url = value;
        this.bitField0 |= 2;
        return this;
    }

    public final boolean hasLabel() {
        return (this.bitField0 & 4) != 0;
    }

    public final OpenUrlSpec setLabel(String value) {
        this.label = value;
        this.bitField0 |= 4;
        return this;
    }

    public final boolean hasPackageName() {
        return (this.bitField0 & 8) != 0;
    }

    public final OpenUrlSpec setPackageName(String value) {
        this.packageName = value;
        this.bitField0 |= 8;
        return this;
    }

    public final boolean hasForceBrowser() {
        return (this.bitField0 & 16) != 0;
    }

    public final OpenUrlSpec setForceBrowser(boolean value) {
        this.forceBrowser = value;
        this.bitField0 |= 16;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field numbers 1 to 5 follow bits 1, 2, 4, 8 and 16, so the bit for field n is 1 << (n -
        // 1); packageName, for example, is field 4 with bit 8.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.url);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.label);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.packageName);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeBool(5, this.forceBrowser);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Starts from the size of the stored unknown fields, so the total matches writeTo, which
        // appends them after the known fields.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.url);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.label);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.packageName);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.forceBrowser);
        }
        return size;
    }

    @Override
    public final OpenUrlSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint (1 << 3 | 0), and tag 40 below is field 5 encoded
                // the same way; tags 18, 26 and 34 are the length-delimited string fields 2, 3 and
                // 4.
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.url = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 26:
                    this.label = input.readString();
                    this.bitField0 |= 4;
                    break;
                case 34:
                    this.packageName = input.readString();
                    this.bitField0 |= 8;
                    break;
                case 40:
                    this.forceBrowser = input.readBool();
                    this.bitField0 |= 16;
                    break;
                default:
                    // Keeps unknown fields for re-serialization and returns on an end-group tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed or truncated data raises
     * InvalidProtocolBufferNanoException.
     */
    public static OpenUrlSpec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OpenUrlSpec(), data);
    }
}
