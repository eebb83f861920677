/*
 * Carries a cards response as a nano protocol buffer message with three repeated message fields,
 * numbered 1 to 3, holding entries and entry-tree nodes. mergeFrom appends each run of consecutive
 * same-field elements to the arrays it already holds. writeTo writes every non-null element under
 * its own tag, and computeSerializedSize adds up the same elements. Entries use the fully
 * qualified com.google.protos.sidekick.entries.Entry, because a simple Entry would name the class
 * of that name in this package.
 */
package com.google.proto.sidekick.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The server's answer to a cards request.
 */
public final class CardsResponse extends ExtendableMessageNano {
    /**
     * Zero-length array cache for emptyArray, published through volatile double-checked
     * initialization.
     */
    private static volatile CardsResponse[] emptyArrayCache;
    /** Entries that are new to the client, entries that replace ones it has, and whole groups to add. */
    public com.google.protos.sidekick.entries.Entry[] addedEntries;
    public com.google.protos.sidekick.entries.Entry[] updatedEntries;
    public EntryTreeNode[] addedGroups;

    public CardsResponse() {
        // Runs clear, so a new response starts with shared empty arrays and no unknown fields.
        clear();
    }

    /**
     * Creates the shared zero-length array once under InternalNano.LAZY_INIT_LOCK. The repeated
     * null check stops a waiting thread from creating it again.
     */
    public static CardsResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new CardsResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final CardsResponse clear() {
        // Arrays are reset to the shared zero-length arrays rather than null, so code that loops
        // over them needs no null check after clear.
        this.addedEntries = com.google.protos.sidekick.entries.Entry.emptyArray();
        this.updatedEntries = com.google.protos.sidekick.entries.Entry.emptyArray();
        this.addedGroups = EntryTreeNode.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null array or a null element is skipped, so a null slot writes nothing instead of
        // failing.
        if (this.addedEntries != null) {
            for (com.google.protos.sidekick.entries.Entry element : this.addedEntries) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (this.updatedEntries != null) {
            for (com.google.protos.sidekick.entries.Entry element : this.updatedEntries) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (this.addedGroups != null) {
            for (EntryTreeNode element : this.addedGroups) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // Writes any unknown fields kept from parsing after the known ones.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Counts the same non-null elements under the same field numbers as writeTo, so the two
        // results agree.
        int size = super.computeSerializedSize();
        if (this.addedEntries != null) {
            for (com.google.protos.sidekick.entries.Entry element : this.addedEntries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (this.updatedEntries != null) {
            for (com.google.protos.sidekick.entries.Entry element : this.updatedEntries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (this.addedGroups != null) {
            for (EntryTreeNode element : this.addedGroups) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        return size;
    }

    @Override
    public final CardsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, which marks
            // length-delimited nested messages.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // The run length counts consecutive field-1 tags, and the array grows past the
                    // entries already held. Each new Entry is filled by readMessage, with readTag
                    // consuming the repeated tag between elements. Example: with none held and 2
                    // in a row, index 0 is read and followed by a tag, and index 1 is read alone.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int i = this.addedEntries == null ? 0 : this.addedEntries.length;
                    com.google.protos.sidekick.entries.Entry[] newArray = new com.google.protos.sidekick.entries.Entry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.addedEntries, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.protos.sidekick.entries.Entry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.google.protos.sidekick.entries.Entry();
                    input.readMessage(newArray[i]);
                    this.addedEntries = newArray;
                    break;
                }
                case 18: {
                    // Same run-and-append reading as field 1, for updatedEntries.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.updatedEntries == null ? 0 : this.updatedEntries.length;
                    com.google.protos.sidekick.entries.Entry[] newArray = new com.google.protos.sidekick.entries.Entry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.updatedEntries, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.protos.sidekick.entries.Entry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.google.protos.sidekick.entries.Entry();
                    input.readMessage(newArray[i]);
                    this.updatedEntries = newArray;
                    break;
                }
                case 26: {
                    // Nodes are read the same way. Each EntryTreeNode parses its own nested
                    // fields, including child nodes, inside readMessage.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = this.addedGroups == null ? 0 : this.addedGroups.length;
                    EntryTreeNode[] newArray = new EntryTreeNode[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.addedGroups, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new EntryTreeNode();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new EntryTreeNode();
                    input.readMessage(newArray[i]);
                    this.addedGroups = newArray;
                    break;
                }
                default:
                    // Keeps unrecognized fields. Parsing ends when storeUnknownField returns
                    // false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static CardsResponse parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole byte array into a new response, or throws
        // InvalidProtocolBufferNanoException on malformed input.
        return MessageNano.mergeFrom(new CardsResponse(), data);
    }
}
