/*
 * Carries three text fields and two integer action types of an entry and converts them to and from
 * the protobuf wire format. After clear the strings are empty and the integers 0, and writeTo and
 * computeSerializedSize leave out any field still at that default before the superclass adds
 * extensions and unknown fields. mergeFrom overwrites each field it reads, so a field seen twice
 * keeps its last value.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * What an interstitial shows about an entry: its title, description and learn-more url, and the types of its yes and no actions.
 */
public final class EntryDetails extends ExtendableMessageNano<EntryDetails> {
    private static volatile EntryDetails[] emptyArrayCache;
    public String title;
    public String description;
    public String learnMoreUrl;
    public int yesActionType;
    public int noActionType;

    public EntryDetails() {
        clear();
    }

    public static EntryDetails[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntryDetails[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Resets every field to the default that writeTo treats as absent, drops kept unknown fields
     * and clears the cached size; the constructor calls it so no string starts null.
     */
    public final EntryDetails clear() {
        this.title = "";
        this.description = "";
        this.learnMoreUrl = "";
        this.yesActionType = 0;
        this.noActionType = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each string field must be non-null here, since equals is called on it; an empty string
        // is not written, so empty and absent read back the same.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.description.equals("")) {
            output.writeString(2, this.description);
        }
        if (!this.learnMoreUrl.equals("")) {
            output.writeString(3, this.learnMoreUrl);
        }
        if (this.yesActionType != 0) {
            output.writeInt32(4, this.yesActionType);
        }
        if (this.noActionType != 0) {
            output.writeInt32(5, this.noActionType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Adds each field under exactly the conditions writeTo uses, or the size would not match
        // the bytes written; for example a 5-character ASCII title adds 1 tag byte, 1 length byte
        // and 5 data bytes, 7 in all.
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.description.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.description);
        }
        if (!this.learnMoreUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.learnMoreUrl);
        }
        if (this.yesActionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.yesActionType);
        }
        if (this.noActionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.noActionType);
        }
        return size;
    }

    @Override
    public final EntryDetails mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left by 3 plus the wire type: 10, 18 and 26
                // are fields 1 to 3 length-delimited (type 2), 32 and 40 are fields 4 and 5 as
                // varints (type 0).
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.description = input.readString();
                    break;
                case 26:
                    this.learnMoreUrl = input.readString();
                    break;
                case 32:
                    this.yesActionType = input.readInt32();
                    break;
                case 40:
                    this.noActionType = input.readInt32();
                    break;
                default:
                    // A false result means an end-group tag, which closes this message; other
                    // unknown fields are kept for writing back out.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EntryDetails parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntryDetails(), data);
    }
}
