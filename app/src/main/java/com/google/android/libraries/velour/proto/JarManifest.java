/*
 * Reads and writes a plugin jar's manifest in protobuf nano wire format: three strings and a
 * repeated list of feature records. The jar loader uses name to label the class loader and
 * JarHandle, and walks features to find the class behind a feature id. Fields are written only
 * when non-empty or non-null, and reading appends features across runs.
 */
package com.google.android.libraries.velour.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The manifest of a plugin jar, stored in the jar as manifest.binarypb: the jar's name (field 1),
 * its features (field 2), the jar that features go to by default (field 3) and the jar's id
 * (field 4).
 */
public final class JarManifest extends ExtendableMessageNano {
    public String name;
    public FeatureEntry[] features;
    public String defaultJarName;
    public String jarId;
    /** Which of the optional fields were set: bit 1 name, bit 2 jar id. */
    public int presenceBits;

    public JarManifest() {
        name = "";
        features = FeatureEntry.emptyArray();
        defaultJarName = "";
        jarId = "";
        unknownFieldData = null;
        // Starts with no unknown fields and marks the serialized size as not yet computed.
        cachedSize = -1;
    }

    /** Sets the manifest's name. */
    public JarManifest setName(String name) {
        // Null is rejected up front, because writeTo calls name.equals and would otherwise fail
        // later during serialization.
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
        // Records that the name was set. writeTo decides by non-empty value alone, and mergeFrom
        // does not change presenceBits.
        presenceBits |= 1;
        return this;
    }

    /** Sets the name (id) of the jar that the manifest describes. */
    public JarManifest setJarName(String jarName) {
        if (jarName == null) {
            throw new NullPointerException();
        }
        // The value goes into jarId (field 4), not defaultJarName (field 3).
        this.jarId = jarName;
        presenceBits |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (!name.equals("")) {
            output.writeString(1, name);
        }
        // Each non-null feature is written as its own field-2 record, in array order, and null
        // elements are skipped.
        if (features != null) {
            for (FeatureEntry feature : features) {
                if (feature != null) {
                    output.writeMessage(2, feature);
                }
            }
        }
        if (!defaultJarName.equals("")) {
            output.writeString(3, defaultJarName);
        }
        if (!jarId.equals("")) {
            output.writeString(4, jarId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Counts the same fields in the same cases as writeTo, so the size matches the bytes
        // written.
        int size = super.computeSerializedSize();
        if (!name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (features != null) {
            for (FeatureEntry feature : features) {
                if (feature != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, feature);
                }
            }
        }
        if (!defaultJarName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, defaultJarName);
        }
        if (!jarId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, jarId);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            // Tags are the field number times 8 plus 2 for length-delimited: 10 name, 18 features,
            // 26 defaultJarName, 34 jarId (4*8+2). Tag 0 ends the input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    name = input.readString();
                    break;
                case 18: {
                    // Grows features once per run of back-to-back field-2 records. For example, 2
                    // existing features and a run of 3 give an array of 5, and indices 2 to 4 are
                    // read.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int existing = features == null ? 0 : features.length;
                    FeatureEntry[] merged = new FeatureEntry[existing + count];
                    if (existing != 0) {
                        System.arraycopy(features, 0, merged, 0, existing);
                    }
                    for (int i = existing; i < merged.length; i++) {
                        merged[i] = new FeatureEntry();
                        input.readMessage(merged[i]);
                        // The next record's tag is consumed only between entries, and the tag
                        // after the last one is read by the outer loop.
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    features = merged;
                    break;
                }
                case 26:
                    defaultJarName = input.readString();
                    break;
                case 34:
                    jarId = input.readString();
                    break;
                default:
                    // Unknown tags are stored for super.writeTo, and a false return, as for an
                    // end-group tag, stops reading.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
