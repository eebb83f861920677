/*
 * Holds flag values, experiment ids and a timestamp as nano messages whose presence is judged by
 * value rather than by bits. Zero, false, empty strings and empty arrays are not written, except
 * that each Flag always writes its id and type. Repeated fields are read into ArrayLists and
 * turned into arrays only when input ends, because arrays cannot grow. The top-level mergeFrom
 * starts its lists from the current arrays, so merging more data appends flags and ids, while
 * parseFrom starts from an empty instance.
 */
package com.google.gsa.protos.search.config.experiments;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The experiment config that the app commits: flag values that replace the defaults by id, the
 * ids of the experiments that the device is in, and when the config was made.
 * Fields: 1 repeated Flag flags, 2 repeated int32 experiment_ids, 3 int64 timestamp.
 */
public final class GsaExperimentConfig extends MessageNano {
    /**
     * Each flag is written as its own field-1 message in array order, and each experiment id as
     * its own unpacked field-2 varint.
     */
    public Flag[] flags = new Flag[0];
    public int[] experimentIds = new int[0];
    /**
     * Written as field 3 only when non-zero, so a zero timestamp and a missing one read back the
     * same.
     */
    public long timestamp;

    /**
     * One flag value. Fields: 1 int32 id, 2 int32 type (a TYPE_ constant), 3 bool, 4 int32,
     * 5 string, 6 repeated string, 7 repeated int32.
     */
    public static final class Flag extends MessageNano {
        public static final int TYPE_BOOLEAN = 1;
        public static final int TYPE_INTEGER = 2;
        public static final int TYPE_STRING = 3;
        public static final int TYPE_STRING_ARRAY = 4;
        public static final int TYPE_INT_ARRAY = 5;

        public int id;
        /**
         * type holds one of the TYPE_ constants and tells which value field a reader should use;
         * reading and writing treat every value field alike, whatever the type.
         */
        public int type;
        public boolean boolValue;
        public int intValue;
        public String stringValue = "";
        public String[] stringArrayValue = new String[0];
        public int[] intArrayValue = new int[0];

        @Override
        protected int computeSerializedSize() {
            // id and type are always counted, so a Flag with id 5, type 1 and no value takes 4
            // bytes; a true boolValue adds 2 more, for 6.
            int size = CodedOutputByteBufferNano.computeInt32Size(1, id)
                    + CodedOutputByteBufferNano.computeInt32Size(2, type);
            if (boolValue) {
                size += CodedOutputByteBufferNano.computeBoolSize(3, boolValue);
            }
            if (intValue != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, intValue);
            }
            if (!stringValue.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(5, stringValue);
            }
            for (String value : stringArrayValue) {
                size += CodedOutputByteBufferNano.computeStringSize(6, value);
            }
            for (int value : intArrayValue) {
                size += CodedOutputByteBufferNano.computeInt32Size(7, value);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // id and type are written even when zero, unlike the value fields below; the
            // conditions and order here must stay in step with computeSerializedSize.
            output.writeInt32(1, id);
            output.writeInt32(2, type);
            if (boolValue) {
                output.writeBool(3, boolValue);
            }
            if (intValue != 0) {
                output.writeInt32(4, intValue);
            }
            if (!stringValue.isEmpty()) {
                output.writeString(5, stringValue);
            }
            for (String value : stringArrayValue) {
                output.writeString(6, value);
            }
            for (int value : intArrayValue) {
                output.writeInt32(7, value);
            }
        }

        @Override
        public Flag mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Repeated values are gathered here because arrays cannot be grown in place; they are
            // copied into the fields when input ends.
            List<String> strings = new ArrayList<>();
            List<Integer> ints = new ArrayList<>();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        // An array is replaced only when at least one value arrived. Merging input
                        // without field 6 or 7 keeps the arrays already present, while input with
                        // them replaces those arrays rather than extending them.
                        if (!strings.isEmpty()) {
                            stringArrayValue = strings.toArray(new String[0]);
                        }
                        if (!ints.isEmpty()) {
                            intArrayValue = toIntArray(ints);
                        }
                        return this;
                    case 8:
                        id = input.readInt32();
                        break;
                    case 16:
                        type = input.readInt32();
                        break;
                    case 24:
                        boolValue = input.readBool();
                        break;
                    case 32:
                        intValue = input.readInt32();
                        break;
                    case 42:
                        stringValue = input.readString();
                        break;
                    case 50:
                        strings.add(input.readString());
                        break;
                    case 56:
                        ints.add(input.readInt32());
                        break;
                    default:
                        if (!input.skipField(tag)) {
                            return this;
                        }
                }
            }
        }
    }

    @Override
    protected int computeSerializedSize() {
        int size = 0;
        for (Flag flag : flags) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, flag);
        }
        for (int id : experimentIds) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, id);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, timestamp);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (Flag flag : flags) {
            output.writeMessage(1, flag);
        }
        for (int id : experimentIds) {
            output.writeInt32(2, id);
        }
        if (timestamp != 0L) {
            output.writeInt64(3, timestamp);
        }
    }

    @Override
    public GsaExperimentConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Seeding the lists from the current arrays makes a merge append: a config with 2 flags
        // merged with input holding 1 flag ends with 3.
        List<Flag> flagList = new ArrayList<>(java.util.Arrays.asList(flags));
        List<Integer> ids = new ArrayList<>();
        for (int id : experimentIds) {
            ids.add(id);
        }
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // The arrays are rebuilt from the lists only here and on the end-group path
                    // below, so the fields keep their old values until reading stops.
                    flags = flagList.toArray(new Flag[0]);
                    experimentIds = toIntArray(ids);
                    return this;
                case 10: {
                    Flag flag = new Flag();
                    input.readMessage(flag);
                    flagList.add(flag);
                    break;
                }
                case 16:
                    ids.add(input.readInt32());
                    break;
                case 24:
                    // A repeated field 3 overwrites the earlier timestamp; the last one read wins.
                    timestamp = input.readInt64();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        flags = flagList.toArray(new Flag[0]);
                        experimentIds = toIntArray(ids);
                        return this;
                    }
            }
        }
    }

    /**
     * Unboxes each Integer, in list order, into a new int array of the same length; an empty list
     * gives an empty array.
     */
    static int[] toIntArray(List<Integer> values) {
        int[] result = new int[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i);
        }
        return result;
    }

    /**
     * Parses a whole byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static GsaExperimentConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GsaExperimentConfig(), data);
    }
}
