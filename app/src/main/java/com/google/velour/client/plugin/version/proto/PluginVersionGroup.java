/*
 * Holds one release version and its jar version numbers in the nano protobuf wire format. version
 * uses presence bit 1 in bitField0. jarVersions has no bit and is written as one unpacked varint
 * field per element. mergeFrom accepts the numbers either unpacked (tag 16) or packed (tag 18) and
 * appends them to the array already held. Both forms, and repeats of them, therefore combine in
 * arrival order.
 */
package com.google.velour.client.plugin.version.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/** The versions of the jars of one release (named by its version) that the device has. */
public final class PluginVersionGroup extends MessageNano {
    public int bitField0;
    public String version = "";
    /**
     * Empty by default. An empty or null array writes nothing.
     */
    public int[] jarVersions = new int[0];

    public PluginVersionGroup() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.version);
        }
        // Each number goes out as its own field-2 varint, never in packed form. For example, {3,
        // 7} becomes tag 16, 3, tag 16, 7.
        if (this.jarVersions != null) {
            for (int jarVersion : this.jarVersions) {
                output.writeInt32(2, jarVersion);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.version);
        }
        if (this.jarVersions != null) {
            for (int jarVersion : this.jarVersions) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, jarVersion);
            }
        }
        return size;
    }

    @Override
    public PluginVersionGroup mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.version = input.readString();
                    this.bitField0 |= 1;
                    break;
                // 16 is field 2 as a varint. Consecutive occurrences are counted up front so the
                // array grows only once per run.
                case 16: {
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int length = this.jarVersions == null ? 0 : this.jarVersions.length;
                    int[] grown = new int[length + count];
                    if (length != 0) {
                        System.arraycopy(this.jarVersions, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = input.readRawVarint32();
                        // Consumes the next tag, which the count shows is another 16. The last
                        // value is read after the loop without it.
                        input.readTag();
                    }
                    grown[length] = input.readRawVarint32();
                    this.jarVersions = grown;
                    break;
                }
                case 18: {
                    // The packed form: the versions one after another in one length-delimited field.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int start = input.getPosition();
                    int count = 0;
                    // The first pass only counts the varints, because their encoded widths vary
                    // and the byte length alone can't give the number of values.
                    while (!input.isAtEnd() && input.getBytesUntilLimit() > 0) {
                        input.readRawVarint32();
                        count++;
                    }
                    // Returns to the first value so the second pass can store them.
                    input.rewindToPosition(start);
                    int length = this.jarVersions == null ? 0 : this.jarVersions.length;
                    int[] grown = new int[length + count];
                    if (length != 0) {
                        System.arraycopy(this.jarVersions, 0, grown, 0, length);
                    }
                    for (; length < grown.length; length++) {
                        grown[length] = input.readRawVarint32();
                    }
                    this.jarVersions = grown;
                    // Restores the enclosing limit so the outer loop continues past the packed
                    // block.
                    input.popLimit(limit);
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
