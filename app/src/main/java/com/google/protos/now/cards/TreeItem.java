/*
 * Holds one tree item, made of a trigger condition (CardReference) and a nested Status that
 * carries an int code, and converts it to and from the protobuf wire format with the nano runtime.
 * writeTo and computeSerializedSize walk the same fields in the same order and skip the same unset
 * ones, so the computed size matches the bytes written. mergeFrom reads tags until the end of
 * input and fills the fields. It keeps any other field as unknown data, which writeTo's super call
 * writes out again. The constructor calls clear, which resets every field and the cached size, so
 * a new item starts with both messages null.
 */
package com.google.protos.now.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * An item of an entry tree: the condition that triggers its card and its status.
 */
public final class TreeItem extends ExtendableMessageNano<TreeItem> {
    /**
     * Shared zero-length array that emptyArray hands out; it is volatile so that the
     * double-checked lazy init publishes it fully to other threads.
     */
    private static volatile TreeItem[] emptyArrayCache;
    public CardReference triggerCondition;
    public Status status;

    public TreeItem() {
        clear();
    }

    public static TreeItem[] emptyArray() {
        if (emptyArrayCache == null) {
            // The second null check inside the lock stops two racing threads from each creating an
            // array, so once the field is set every caller gets the same instance.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new TreeItem[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final TreeItem clear() {
        this.triggerCondition = null;
        this.status = null;
        this.unknownFieldData = null;
        // -1 marks the serialized size as not yet computed, so the next size request recomputes it
        // instead of reusing a value from before clear.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null sub-message is left out entirely, while an empty but non-null one is still
        // written as tag 10 with length 0, which takes two bytes.
        if (this.triggerCondition != null) {
            output.writeMessage(1, this.triggerCondition);
        }
        if (this.status != null) {
            output.writeMessage(2, this.status);
        }
        // Writes extension and unknown field data that mergeFrom kept, after the known fields, so
        // fields this class does not recognize survive a parse and a re-write.
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // Must stay in step with writeTo, with the same fields under the same null checks, or the
        // size reserved for this message will not match the bytes written.
        int size = super.computeSerializedSize();
        if (this.triggerCondition != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.triggerCondition);
        }
        if (this.status != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.status);
        }
        return size;
    }

    @Override
    public final TreeItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the parse normally.
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited trigger
                // condition.
                case 10:
                    // An existing trigger condition is reused, so a repeated field 1 merges into
                    // it rather than replacing it.
                    if (this.triggerCondition == null) {
                        this.triggerCondition = new CardReference();
                    }
                    input.readMessage(this.triggerCondition);
                    break;
                // Tag 18 is field 2, length-delimited (2 << 3 | 2), which holds the status
                // message.
                case 18:
                    if (this.status == null) {
                        this.status = new Status();
                    }
                    input.readMessage(this.status);
                    break;
                default:
                    // Unrecognized tags are kept in unknownFieldData; a false return stops the
                    // loop and returns what has been parsed so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static TreeItem parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Builds a fresh item and fills it from the whole array; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new TreeItem(), data);
    }

    /**
     * How the item stands: its status code (3 is dropped).
     */
    public static final class Status extends ExtendableMessageNano<Status> {
        private static volatile Status[] emptyArrayCache;
        /**
         * Written only when non-zero, so a code of 0 and an absent code read back the same after a
         * round trip.
         */
        public int code;

        public Status() {
            clear();
        }

        public static Status[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Status[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public final Status clear() {
            this.code = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                // For example, a code of 5 adds 2 bytes, one for the tag and one for the varint,
                // while a negative code takes a 10-byte varint.
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
            }
            return size;
        }

        @Override
        public final Status mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 with wire type 0 (varint); a later occurrence overwrites an
                    // earlier one.
                    case 8:
                        this.code = input.readInt32();
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static Status parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Status(), data);
        }
    }

}
