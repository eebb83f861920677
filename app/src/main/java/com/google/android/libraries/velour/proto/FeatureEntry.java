/*
 * Reads and writes one feature record in protobuf nano wire format: two strings and a repeated
 * list of component messages. The plugin loader scans these records for a matching id and loads
 * the class named in className, and an empty className is reported as a PluginException. Defaults
 * are left out on writing and rebuilt on reading.
 */
package com.google.android.libraries.velour.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * One feature of a plugin jar: its id (field 1), the class that implements it (field 2) and its
 * components (field 3).
 */
public final class FeatureEntry extends ExtendableMessageNano {
    /**
     * Shared zero-length array, used as JarManifest's default features value, built once under
     * double-checked locking.
     */
    private static volatile FeatureEntry[] cachedEmptyArray;
    public String id;
    public String className;
    public com.google.android.libraries.velour.manifest.ComponentEntry[] components;
    /** Which of the fields were set: bit 1 id, bit 2 class name. */
    public int presenceBits;

    public static FeatureEntry[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new FeatureEntry[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    /**
     * The defaults, empty strings and the shared empty component array, are exactly the values
     * writeTo leaves out.
     */
    public FeatureEntry() {
        id = "";
        className = "";
        components = com.google.android.libraries.velour.manifest.ComponentEntry.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Empty strings are not written, so an absent field and an empty one read back the same.
        if (!id.equals("")) {
            output.writeString(1, id);
        }
        if (!className.equals("")) {
            output.writeString(2, className);
        }
        // Each non-null component becomes its own field-3 record. Null elements leave no trace in
        // either the output or the size.
        if (components != null) {
            for (com.google.android.libraries.velour.manifest.ComponentEntry component : components) {
                if (component != null) {
                    output.writeMessage(3, component);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!id.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!className.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, className);
        }
        // Must mirror writeTo field for field, or the cached size and the written bytes would
        // disagree.
        if (components != null) {
            for (com.google.android.libraries.velour.manifest.ComponentEntry component : components) {
                if (component != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, component);
                }
            }
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited (n*8+2). If a
                // string field appears twice, the later value overwrites the earlier one.
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    className = input.readString();
                    break;
                case 26: {
                    // Counts the field-3 records that follow back to back and appends that many
                    // entries after any existing ones. For example, 1 existing and a run of 2 give
                    // an array of 3, filled at indices 1 and 2.
                    int count = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    int existing = components == null ? 0 : components.length;
                    com.google.android.libraries.velour.manifest.ComponentEntry[] merged =
                        new com.google.android.libraries.velour.manifest.ComponentEntry[existing + count];
                    if (existing != 0) {
                        System.arraycopy(components, 0, merged, 0, existing);
                    }
                    for (int i = existing; i < merged.length; i++) {
                        merged[i] = new com.google.android.libraries.velour.manifest.ComponentEntry();
                        input.readMessage(merged[i]);
                        // A tag is consumed only between entries. The tag after the last entry
                        // belongs to the outer loop.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    components = merged;
                    break;
                }
                default:
                    // Unknown fields are kept for super.writeTo to write back, and reading stops
                    // when storeUnknownField returns false.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
