/*
 * Groups four repeated message lists and one singular message of a protocol buffer response and
 * serializes them with the nano protobuf runtime. writeTo and computeSerializedSize walk the
 * fields in field-number order, skip null arrays and null elements, and must agree exactly.
 * mergeFrom appends to the existing arrays rather than replacing them, so merging two payloads
 * concatenates their lists, while featureSet is merged into any instance already present. clear
 * restores shared empty arrays, so a new instance holds no null arrays.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The server's answer to a fetch of the entries: the entry records with their extras (matched by index), the ready-made cards, the entry configuration and the entry trees. */
public final class FetchResponse extends ExtendableMessageNano<FetchResponse> {
    /**
     * One zero-length array is shared by all callers; it has no slots, so callers holding it
     * cannot affect one another.
     */
    private static volatile FetchResponse[] emptyArrayCache;
    /**
     * Field 1; each element is written as its own length-delimited record, so element order is
     * kept on the wire.
     */
    public com.google.protos.sidekick.model.EntryData[] entryRecords;
    /**
     * Field 2; it is read and written independently of entryRecords, so nothing here keeps the two
     * arrays the same length.
     */
    public com.google.protos.sidekick.model.EntryMeta[] entryExtras;
    public CachedCard[] cachedCards;
    /**
     * Field 4, a singular message; null means absent and writes nothing.
     */
    public com.google.proto.sidekick.model.EntryConfig featureSet;
    public com.google.proto.sidekick.model.EntryTree[] entryTrees;

    public FetchResponse() {
        clear();
    }

    public static FetchResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FetchResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final FetchResponse clear() {
        // Shared empty arrays from each element type rather than null, so an empty message
        // allocates no arrays.
        entryRecords = com.google.protos.sidekick.model.EntryData.emptyArray();
        entryExtras = com.google.protos.sidekick.model.EntryMeta.emptyArray();
        cachedCards = CachedCard.emptyArray();
        featureSet = null;
        entryTrees = com.google.proto.sidekick.model.EntryTree.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (entryRecords != null && entryRecords.length > 0) {
            for (com.google.protos.sidekick.model.EntryData element : entryRecords) {
                // Null slots are skipped rather than written, so a null element is dropped from
                // the output.
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if (entryExtras != null && entryExtras.length > 0) {
            for (com.google.protos.sidekick.model.EntryMeta element : entryExtras) {
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if (cachedCards != null && cachedCards.length > 0) {
            for (CachedCard element : cachedCards) {
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        // Written between cachedCards and entryTrees to keep field-number order.
        if (featureSet != null) {
            output.writeMessage(4, featureSet);
        }
        if (entryTrees != null && entryTrees.length > 0) {
            for (com.google.proto.sidekick.model.EntryTree element : entryTrees) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the size of the stored unknown fields, which super.writeTo appends after the
        // known ones.
        int size = super.computeSerializedSize();
        if (entryRecords != null && entryRecords.length > 0) {
            for (com.google.protos.sidekick.model.EntryData element : entryRecords) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if (entryExtras != null && entryExtras.length > 0) {
            for (com.google.protos.sidekick.model.EntryMeta element : entryExtras) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if (cachedCards != null && cachedCards.length > 0) {
            for (CachedCard element : cachedCards) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
        }
        if (featureSet != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, featureSet);
        }
        if (entryTrees != null && entryTrees.length > 0) {
            for (com.google.proto.sidekick.model.EntryTree element : entryTrees) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public FetchResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field-1 records follow back to back, including this one,
                    // then rewinds the input, so the array is grown once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    // Existing elements are kept: with 2 records already stored and 3 consecutive
                    // ones arriving, newArray has length 5 and the new records fill slots 2 to 4.
                    int i = entryRecords == null ? 0 : entryRecords.length;
                    com.google.protos.sidekick.model.EntryData[] newArray = new com.google.protos.sidekick.model.EntryData[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entryRecords, 0, newArray, 0, i);
                    }
                    // Every record but the last is followed by a readTag that consumes the next
                    // identical tag; the last is read without it, so the outer loop's readTag sees
                    // the next different tag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.protos.sidekick.model.EntryData();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The final slot always exists, because the count includes the tag already
                    // read and so is at least 1.
                    newArray[i] = new com.google.protos.sidekick.model.EntryData();
                    input.readMessage(newArray[i]);
                    entryRecords = newArray;
                    break;
                }
                case 18: {
                    // Same pattern for field 2; the tag passed must equal the case label so that
                    // only these records are counted.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = entryExtras == null ? 0 : entryExtras.length;
                    com.google.protos.sidekick.model.EntryMeta[] newArray = new com.google.protos.sidekick.model.EntryMeta[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entryExtras, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.protos.sidekick.model.EntryMeta();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.google.protos.sidekick.model.EntryMeta();
                    input.readMessage(newArray[i]);
                    entryExtras = newArray;
                    break;
                }
                case 26: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int i = cachedCards == null ? 0 : cachedCards.length;
                    CachedCard[] newArray = new CachedCard[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(cachedCards, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new CachedCard();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new CachedCard();
                    input.readMessage(newArray[i]);
                    cachedCards = newArray;
                    break;
                }
                case 34: {
                    // Reuses an existing featureSet, so a second field-4 record merges into the
                    // first instead of replacing it.
                    if (featureSet == null) {
                        featureSet = new com.google.proto.sidekick.model.EntryConfig();
                    }
                    input.readMessage(featureSet);
                    break;
                }
                case 42: {
                    // Same counting, growing and tag-consuming steps as the field-1 case, here for
                    // field 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = entryTrees == null ? 0 : entryTrees.length;
                    com.google.proto.sidekick.model.EntryTree[] newArray = new com.google.proto.sidekick.model.EntryTree[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(entryTrees, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.google.proto.sidekick.model.EntryTree();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.google.proto.sidekick.model.EntryTree();
                    input.readMessage(newArray[i]);
                    entryTrees = newArray;
                    break;
                }
                default:
                    // Stops at a tag the base class refuses to store, leaving the arrays grown so
                    // far in place.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance, so the arrays hold only what data contains.
     */
    public static FetchResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FetchResponse(), data);
    }
}
