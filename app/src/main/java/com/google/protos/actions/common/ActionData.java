/*
 * Lists the actions a query resolved to as a repeated nested message: ActionData holds Entry
 * messages, and each Entry holds at most one Info with a numeric category. Each level writes its
 * own fields, then super.writeTo emits its stored unknown fields and extensions;
 * computeSerializedSize counts the same parts under the same conditions. mergeFrom appends one
 * Entry per field 1 tag, while Entry merges repeated info fields into one Info. Entry.emptyArray
 * gives a single shared zero-length array that clear uses as the starting list.
 */
package com.google.protos.actions.common;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

import java.io.IOException;
import java.util.Arrays;

/** The actions that a query resolved to: one entry an action, each with what it is (its info). */
public final class ActionData extends ExtendableMessageNano<ActionData> {
    public Entry[] entries;

    public ActionData() {
        clear();
    }

    public ActionData clear() {
        // entries must be non-null: writeTo, computeSerializedSize and mergeFrom all use it
        // without a null check.
        entries = Entry.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped, so they vanish after a round trip.
        for (Entry entry : entries) {
            if (entry != null) {
                output.writeMessage(1, entry);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (Entry entry : entries) {
            if (entry != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, entry);
            }
        }
        return size;
    }

    @Override
    public ActionData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // The entry is read before the array grows, so a failed read leaves entries as
                    // it was.
                    Entry entry = new Entry();
                    input.readMessage(entry);
                    entries = Arrays.copyOf(entries, entries.length + 1);
                    entries[entries.length - 1] = entry;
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

    /** One action; info is null when the action came without it. */
    public static final class Entry extends ExtendableMessageNano<Entry> {
        /**
         * volatile, so a thread that sees the array as non-null also sees it fully built, as the
         * double-checked locking in emptyArray needs.
         */
        private static volatile Entry[] emptyArrayCache;
        public Info info;

        public Entry() {
            clear();
        }

        /**
         * Builds the zero-length array once under InternalNano.LAZY_INIT_LOCK, checking again
         * inside the lock so two racing threads do not each create one. A zero-length array has no
         * slots to change, so every ActionData can share it.
         */
        public static Entry[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new Entry[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        public Entry clear() {
            info = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (info != null) {
                output.writeMessage(1, info);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (info != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, info);
            }
            return size;
        }

        @Override
        public Entry mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // Merges into an existing Info, so two field 1 messages combine and a
                        // later category replaces an earlier one.
                        if (info == null) {
                            info = new Info();
                        }
                        input.readMessage(info);
                        break;
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** What an action is: its category (the kind of action, as logs count them). */
    public static final class Info extends ExtendableMessageNano<Info> {
        public int category;

        public Info() {
            clear();
        }

        public Info clear() {
            category = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Category 0 is never written, so it reads back the same as a missing category;
            // category 3 costs 2 bytes, tag 8 then 3.
            if (category != 0) {
                output.writeInt32(1, category);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (category != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, category);
            }
            return size;
        }

        @Override
        public Info mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        category = input.readInt32();
                        break;
                    default:
                        // false marks an end-group tag and ends this Info.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }
}
