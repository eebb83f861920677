/*
 * Holds two strings, value as field 1 and label as field 2, with no presence bits. A field is
 * written only when it is non-empty, so an empty string and an absent field look the same after a
 * round trip. mergeFrom overwrites each string as its tag arrives and keeps unrecognised fields.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** One option of a card's selector: the label it shows and the value it stands for. */
public final class SelectorOption extends ExtendableMessageNano<SelectorOption> {
    private static volatile SelectorOption[] emptyArrayCache;
    public String value;
    public String label;

    public SelectorOption() {
        clear();
    }

    /**
     * Supplies the default for OptionGroup.options; the lazily created zero-length array is shared
     * by every caller.
     */
    public static SelectorOption[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new SelectorOption[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Both strings default to empty, not null; writeTo calls isEmpty on them, so they must stay
     * non-null.
     */
    public final SelectorOption clear() {
        this.value = "";
        this.label = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.value.isEmpty()) {
            output.writeString(1, this.value);
        }
        if (!this.label.isEmpty()) {
            output.writeString(2, this.label);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Uses the same non-empty tests as writeTo, so the size matches the written bytes.
        int size = super.computeSerializedSize();
        if (!this.value.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.value);
        }
        if (!this.label.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.label);
        }
        return size;
    }

    @Override
    public final SelectorOption mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 10 and 18 are fields 1 and 2 with the length-delimited wire type; a repeated
                // field overwrites the earlier string.
                case 10:
                    this.value = input.readString();
                    break;
                case 18:
                    this.label = input.readString();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static SelectorOption parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelectorOption(), data);
    }
}
