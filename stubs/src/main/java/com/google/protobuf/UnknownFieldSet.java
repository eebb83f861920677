// Stand-in for protobuf's UnknownFieldSet: the fields a message read but does not know, by number.
package com.google.protobuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class UnknownFieldSet {
    private static final UnknownFieldSet DEFAULT = new UnknownFieldSet(new TreeMap<>());

    /** The fields in ascending number. */
    public final Map fields;

    UnknownFieldSet(TreeMap<Integer, UnknownFieldSet.Field> fields) {
        this.fields = Collections.unmodifiableMap(fields);
    }

    public static UnknownFieldSet getDefaultInstance() {
        return DEFAULT;
    }

    public static UnknownFieldSet.Builder newBuilder() {
        return new UnknownFieldSet.Builder();
    }

    @SuppressWarnings("unchecked")
    Map<Integer, UnknownFieldSet.Field> asMap() {
        return fields;
    }

    public int getSerializedSize() {
        int size = 0;
        for (Map.Entry<Integer, UnknownFieldSet.Field> e : asMap().entrySet()) {
            size += e.getValue().getSerializedSize(e.getKey());
        }
        return size;
    }

    public void writeTo(CodedOutputStream output) {
        for (Map.Entry<Integer, UnknownFieldSet.Field> e : asMap().entrySet()) {
            e.getValue().writeTo(e.getKey(), output);
        }
    }

    /** Collects unknown fields as they are read. */
    public static final class Builder {
        private final TreeMap<Integer, UnknownFieldSet.Field> fields = new TreeMap<>();

        Builder() {
        }

        private UnknownFieldSet.Field field(int number) {
            UnknownFieldSet.Field field = fields.get(number);
            if (field == null) {
                field = new UnknownFieldSet.Field();
                fields.put(number, field);
            }
            return field;
        }

        /** Keeps a varint under the field number. */
        public UnknownFieldSet.Builder mergeVarintField(int number, int value) {
            if (number == 0) {
                throw new IllegalArgumentException("Zero is not a valid field number.");
            }
            field(number).varint.add((long) value);
            return this;
        }

        public UnknownFieldSet.Builder mergeFrom(UnknownFieldSet other) {
            for (Map.Entry<Integer, UnknownFieldSet.Field> e : other.asMap().entrySet()) {
                field(e.getKey()).mergeFrom(e.getValue());
            }
            return this;
        }

        /**
         * Reads the field whose tag was just read and keeps it. Returns false for an end-group tag,
         * which ends the message.
         */
        public boolean mergeFieldFrom(int tag, CodedInputStream input) throws IOException {
            int number = tag >>> 3;
            switch (tag & 7) {
                case 0:
                    field(number).varint.add(input.readInt64());
                    return true;
                case 1:
                    field(number).fixed64.add(input.readRawLittleEndian64());
                    return true;
                case 2:
                    field(number).lengthDelimited.add(input.readBytes());
                    return true;
                case 3:
                    UnknownFieldSet.Builder group = UnknownFieldSet.newBuilder();
                    input.readGroup(number, group);
                    field(number).group.add(group.build());
                    return true;
                case 4:
                    return false;
                case 5:
                    field(number).fixed32.add(input.readRawLittleEndian32());
                    return true;
                default:
                    throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
            }
        }

        public UnknownFieldSet build() {
            TreeMap<Integer, UnknownFieldSet.Field> copy = new TreeMap<>();
            for (Map.Entry<Integer, UnknownFieldSet.Field> e : fields.entrySet()) {
                // Copies each Field, so later merges into this builder leave the built set
                // unchanged, but the copy's public lists can still be added to; protobuf's Field
                // gives its values out only through getters that return unmodifiable lists.
                UnknownFieldSet.Field field = new UnknownFieldSet.Field();
                field.mergeFrom(e.getValue());
                copy.put(e.getKey(), field);
            }
            return fields.isEmpty() ? UnknownFieldSet.getDefaultInstance() : new UnknownFieldSet(copy);
        }
    }

    /** The values of one unknown field, by wire type. */
    public static final class Field {
        /** varint values */
        public final List<Long> varint = new ArrayList<>();
        /** fixed32 values */
        public final List<Integer> fixed32 = new ArrayList<>();
        /** fixed64 values */
        public final List<Long> fixed64 = new ArrayList<>();
        /** length-delimited values */
        public final List<ByteString> lengthDelimited = new ArrayList<>();
        /** groups */
        public final List<UnknownFieldSet> group = new ArrayList<>();

        void mergeFrom(UnknownFieldSet.Field other) {
            varint.addAll(other.varint);
            fixed32.addAll(other.fixed32);
            fixed64.addAll(other.fixed64);
            lengthDelimited.addAll(other.lengthDelimited);
            group.addAll(other.group);
        }

        int getSerializedSize(int number) {
            int size = 0;
            for (long v : varint) size += CodedOutputStream.computeUInt64Size(number, v);
            for (int v : fixed32) size += CodedOutputStream.computeFixed32Size(number, v);
            for (long v : fixed64) size += CodedOutputStream.computeFixed64Size(number, v);
            for (ByteString v : lengthDelimited) size += CodedOutputStream.computeBytesSize(number, v);
            for (UnknownFieldSet v : group) size += CodedOutputStream.computeGroupSize(number, v);
            return size;
        }

        void writeTo(int number, CodedOutputStream output) {
            for (long v : varint) output.writeUInt64(number, v);
            for (int v : fixed32) output.writeFixed32(number, v);
            for (long v : fixed64) output.writeFixed64(number, v);
            for (ByteString v : lengthDelimited) output.writeBytes(number, v);
            for (UnknownFieldSet v : group) output.writeGroup(number, v);
        }
    }
}
