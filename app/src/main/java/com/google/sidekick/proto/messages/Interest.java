/*
 * A protobuf nano message for an interest: an int32 type (field 1), repeated RequestItem messages
 * (field 2), a debug bool (field 3), repeated int32 entry types (field 4) and repeated Trigger
 * messages (field 5). type and debug use explicit presence through bitField0, so setType(0) is
 * still written while clear leaves both out. mergeFrom appends to the repeated fields, growing
 * requestItems once per run of consecutive records and growing entryTypes and triggers one element
 * at a time. writeTo and computeSerializedSize test the same conditions.
 */
package com.google.sidekick.proto.messages;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** What an entry query asks the server for: a type of interest (25 for screen assist) and its items. */
public final class Interest extends ExtendableMessageNano<Interest> {
    private static volatile Interest[] emptyArrayCache;
    public int type;
    public RequestItem[] requestItems;
    /** Asks the server for debug output. */
    public boolean debug;
    /** The entry types that a refresh of this interest is restricted to (field 4). */
    public int[] entryTypes;
    /** What set off the refresh (field 5). */
    public Trigger[] triggers;
    /** Presence bits: 1 type, 256 debug. */
    public int bitField0;

    public Interest() {
        clear();
    }

    public static Interest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new Interest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public Interest clear() {
        type = 0;
        requestItems = RequestItem.emptyArray();
        debug = false;
        // A fresh zero-length array, unlike the shared ones used for the message arrays. Cases 32
        // and 42 in mergeFrom read these lengths directly, so the fields must not be null when
        // parsing.
        entryTypes = new int[0];
        triggers = Trigger.emptyArray();
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    public Interest setType(int value) {
        type = value;
        // Marks type as present even when value is 0, so the value is written.
        bitField0 |= 1;
        return this;
    }

    /** The same as setType: the kind of interest (1 for a trigger's refresh). */
    public Interest setInterestType(int value) {
        return setType(value);
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            output.writeInt32(1, type);
        }
        // The null checks let a caller assign null to an array field; null slots inside an array
        // are skipped.
        if (requestItems != null) {
            for (RequestItem item : requestItems) {
                if (item != null) {
                    output.writeMessage(2, item);
                }
            }
        }
        if ((bitField0 & 256) != 0) {
            output.writeBool(3, debug);
        }
        if (entryTypes != null) {
            // Each entry type is written as its own field-4 record rather than as one packed
            // block.
            for (int entryType : entryTypes) {
                output.writeInt32(4, entryType);
            }
        }
        if (triggers != null) {
            for (Trigger trigger : triggers) {
                if (trigger != null) {
                    output.writeMessage(5, trigger);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (requestItems != null) {
            for (RequestItem item : requestItems) {
                if (item != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, item);
                }
            }
        }
        if ((bitField0 & 256) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, debug);
        }
        if (entryTypes != null) {
            for (int entryType : entryTypes) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, entryType);
            }
        }
        if (triggers != null) {
            for (Trigger trigger : triggers) {
                if (trigger != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, trigger);
                }
            }
        }
        return size;
    }

    @Override
    public Interest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    type = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 18: {
                    // Counts the back-to-back field-2 records starting at the one just read. For
                    // example, 2 existing items and 3 records give a 5-slot array: slots 2 and 3
                    // are read inside the loop, and slot 4 is read after it.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = requestItems == null ? 0 : requestItems.length;
                    RequestItem[] grown = new RequestItem[i + count];
                    if (i != 0) {
                        System.arraycopy(requestItems, 0, grown, 0, i);
                    }
                    for (; i < grown.length - 1; i++) {
                        grown[i] = new RequestItem();
                        input.readMessage(grown[i]);
                        // Consumes the tag of the next record in the run, which
                        // getRepeatedFieldArrayLength already counted. The last record's read
                        // skips this step so the outer loop sees the tag that follows.
                        input.readTag();
                    }
                    grown[i] = new RequestItem();
                    input.readMessage(grown[i]);
                    requestItems = grown;
                    break;
                }
                case 24:
                    debug = input.readBool();
                    bitField0 |= 256;
                    break;
                case 32: {
                    // Each field-4 value grows the array by one element, so n values cost n array
                    // copies.
                    int[] grown = java.util.Arrays.copyOf(entryTypes, entryTypes.length + 1);
                    grown[entryTypes.length] = input.readInt32();
                    entryTypes = grown;
                    break;
                }
                // 42 = 5 << 3 | 2: field 5 with the length-delimited wire type. Each Trigger is
                // appended in its own array copy.
                case 42: {
                    Trigger[] grown = java.util.Arrays.copyOf(triggers, triggers.length + 1);
                    grown[triggers.length] = new Trigger();
                    input.readMessage(grown[triggers.length]);
                    triggers = grown;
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

    public static Interest parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Interest(), data);
    }
}
