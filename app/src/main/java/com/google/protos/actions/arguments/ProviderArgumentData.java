/*
 * Carries the provider choice for an ActionHolder as its extension (tag 8034, length-delimited):
 * an optional SelectionSpec and the list of ActionEntry candidates. writeTo and
 * computeSerializedSize emit the selection when it is non-null, and each non-null entry as its own
 * field 2 message, in array order. mergeFrom merges repeated field 1 occurrences into one
 * SelectionSpec and appends each field 2 message as a new entry, so merging into a used instance
 * adds to its entries.
 */
package com.google.protos.actions.arguments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.nano.SelectionSpec;

import java.io.IOException;

/**
 * Extension of the provider argument's ActionHolder: the provider entries and which is selected.
 */
public final class ProviderArgumentData extends ExtendableMessageNano<ProviderArgumentData> {
    /** The ActionHolder extension field 1004 holding this message. */
    public static final com.google.protobuf.nano.Extension<ActionHolder, ProviderArgumentData> providerArgument =
            com.google.protobuf.nano.Extension.createMessageTyped(11, ProviderArgumentData.class, 8034L);

    /**
     * null means no selection was sent; mergeFrom creates it on the first field 1 tag.
     */
    public SelectionSpec selection;
    public ActionEntry[] entries;

    public ProviderArgumentData() {
        clear();
    }

    /**
     * entries must stay non-null for mergeFrom, which reads its length directly.
     */
    public ProviderArgumentData clear() {
        selection = null;
        entries = new ActionEntry[0];
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (selection != null) {
            output.writeMessage(1, selection);
        }
        if (entries != null) {
            for (ActionEntry element : entries) {
                // Null slots are skipped, so an array {a, null, b} writes two entries and reads
                // back as {a, b}.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (selection != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, selection);
        }
        if (entries != null) {
            for (ActionEntry element : entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public ProviderArgumentData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Reading into the existing SelectionSpec merges a repeated field 1 into it
                    // instead of replacing it.
                    if (selection == null) {
                        selection = new SelectionSpec();
                    }
                    input.readMessage(selection);
                    break;
                case 18: {
                    // The entry is fully read before entries is replaced, so a failed read leaves
                    // the array unchanged.
                    ActionEntry[] grown = new ActionEntry[entries.length + 1];
                    System.arraycopy(entries, 0, grown, 0, entries.length);
                    grown[entries.length] = new ActionEntry();
                    input.readMessage(grown[entries.length]);
                    entries = grown;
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

    public static ProviderArgumentData parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProviderArgumentData(), data);
    }
}
