/*
 * Wraps one repeated list of FeatureEntry messages in the nano protobuf wire format. The array has
 * no presence bit. writeTo and computeSerializedSize cover each non-null element under field 1,
 * and mergeFrom appends parsed elements to those already held.
 */
package com.google.velour.proto;

import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The features a jar of a release config provides, each by its id.
 */
public final class FeatureEntries extends MessageNano {
    /**
     * Starts empty, though null is tolerated on both write and read.
     */
    public FeatureEntry[] entries = new FeatureEntry[0];

    public FeatureEntries() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Null slots are skipped, so they never show up after a round trip.
        if (this.entries != null && this.entries.length > 0) {
            for (FeatureEntry element : this.entries) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Has to mirror writeTo, because the sum becomes the length prefix when JarEntry nests
        // this message as its field 6.
        int size = super.computeSerializedSize();
        if (this.entries != null && this.entries.length > 0) {
            for (FeatureEntry element : this.entries) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public FeatureEntries mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts the run of consecutive tag-10 fields, starting at the one just read,
                    // so the array grows once per run. For example, 1 entry held plus 2 arriving
                    // gives 3 slots.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.entries == null ? 0 : this.entries.length;
                    FeatureEntry[] grown = new FeatureEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.entries, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new FeatureEntry();
                        input.readMessage(grown[length]);
                        // Consumes the next tag, which the count shows is another 10. The last
                        // element is read after the loop without it.
                        input.readTag();
                    }
                    grown[length] = new FeatureEntry();
                    input.readMessage(grown[length]);
                    this.entries = grown;
                    break;
                }
                default:
                    // Unknown fields are dropped.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
