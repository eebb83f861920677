// Stand-in for protobuf's FieldSet, the extension fields of an extendable message (its obfuscated name is not in the code; reached through GeneratedMessage.ExtendableMessage.extensions and GeneratedMessage.ExtendableBuilder.extensions). Each field is kept encoded, with its tag.
package com.google.protobuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FieldSet {
    private final TreeMap<Integer, List<byte[]>> fields = new TreeMap<>();
    private boolean immutable;

    public void makeImmutable() {
        immutable = true;
    }

    /** True when every extension message is initialized; encoded fields always are. */
    public boolean isInitialized() {
        return true;
    }

    public int getSerializedSize() {
        int size = 0;
        for (List<byte[]> values : fields.values()) {
            for (byte[] value : values) {
                size += value.length;
            }
        }
        return size;
    }

    void mergeFrom(FieldSet other) {
        if (immutable) {
            throw new UnsupportedOperationException("The extensions were made unchangeable.");
        }
        for (Map.Entry<Integer, List<byte[]>> e : other.fields.entrySet()) {
            fields.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(e.getValue());
        }
    }

    FieldSet copy() {
        FieldSet copy = new FieldSet();
        copy.mergeFrom(this);
        return copy;
    }

    /** Writes the extension fields numbered below end, in ascending number. */
    void writeUntil(int end, CodedOutputStream output) {
        for (Map.Entry<Integer, List<byte[]>> e : fields.headMap(end).entrySet()) {
            for (byte[] value : e.getValue()) {
                output.writeRawBytes(value);
            }
        }
    }
}
