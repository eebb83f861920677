// Stand-in for full protobuf's UnknownFieldSet.Builder (obfuscated as com.google.m.hw): collects unknown fields as they are read.
package com.google.m;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public final class hw {
    private final TreeMap<Integer, hx> fields = new TreeMap<>();

    hw() {
    }

    private hx field(int number) {
        hx field = fields.get(number);
        if (field == null) {
            field = new hx();
            fields.put(number, field);
        }
        return field;
    }

    /** mergeVarintField: keeps a varint under the field number. */
    public hw bN(int number, int value) {
        if (number == 0) {
            throw new IllegalArgumentException("Zero is not a valid field number.");
        }
        field(number).jKm.add((long) value);
        return this;
    }

    /** mergeFrom(UnknownFieldSet) */
    public hw a(hv other) {
        for (Map.Entry<Integer, hx> e : other.fields().entrySet()) {
            field(e.getKey()).mergeFrom(e.getValue());
        }
        return this;
    }

    /**
     * Reads the field whose tag was just read and keeps it. Returns false for an end-group tag,
     * which ends the message.
     */
    public boolean mergeFieldFrom(int tag, n input) throws IOException {
        int number = tag >>> 3;
        switch (tag & 7) {
            case 0:
                field(number).jKm.add(input.aVI());
                return true;
            case 1:
                field(number).jKo.add(input.aVL());
                return true;
            case 2:
                field(number).jKp.add(input.aVF());
                return true;
            case 3:
                hw group = hv.aZh();
                input.readGroup(number, group);
                field(number).jKq.add(group.aZi());
                return true;
            case 4:
                return false;
            case 5:
                field(number).jKn.add(input.readRawLittleEndian32());
                return true;
            default:
                throw new fr("Protocol message tag had invalid wire type.");
        }
    }

    /** build */
    public hv aZi() {
        TreeMap<Integer, hx> copy = new TreeMap<>();
        for (Map.Entry<Integer, hx> e : fields.entrySet()) {
            hx field = new hx();
            field.mergeFrom(e.getValue());
            copy.put(e.getKey(), field);
        }
        return fields.isEmpty() ? hv.getDefaultInstance() : new hv(copy);
    }
}
