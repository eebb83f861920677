/*
 * Holds a title and text as protobuf nano string fields 1 and 2, each written only when not empty.
 * clear sets both to empty strings, and writeTo and computeSerializedSize test them the same way,
 * so the computed size matches the bytes written. mergeFrom reads until end of input, and
 * parseFrom applies it to a full array.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A card that invites the user to a survey: its title and text.
 */
public final class SurveyLureEntry extends ExtendableMessageNano<SurveyLureEntry> {
    private static volatile SurveyLureEntry[] emptyArrayCache;
    public String title;
    public String text;

    public SurveyLureEntry() {
        clear();
    }

    public static SurveyLureEntry[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SurveyLureEntry[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final SurveyLureEntry clear() {
        // writeTo and computeSerializedSize call equals on title and text directly, so both must
        // be non-null when serializing; clear establishes that with empty strings.
        this.title = "";
        this.text = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty title is the default and is left out, so empty and unset read back the same.
        if (!this.title.equals("")) {
            output.writeString(1, this.title);
        }
        if (!this.text.equals("")) {
            output.writeString(2, this.text);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
        }
        if (!this.text.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.text);
        }
        return size;
    }

    @Override
    public final SurveyLureEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited; a repeated field
                // keeps the last value read.
                case 10:
                    this.title = input.readString();
                    break;
                case 18:
                    this.text = input.readString();
                    break;
                default:
                    // Unknown fields are stored and re-emitted after title and text by
                    // super.writeTo.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SurveyLureEntry parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SurveyLureEntry(), data);
    }
}
