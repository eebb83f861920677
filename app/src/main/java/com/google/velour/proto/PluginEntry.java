/*
 * Holds one plugin entry in the nano protobuf wire format, with presence bits in bitField0 for
 * name (1) and enabled (2). The setters and mergeFrom raise the bits. writeTo and
 * computeSerializedSize emit only the flagged fields, so an enabled value of false that was
 * explicitly set is still written.
 */
package com.google.velour.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * A plugin of a jar in a release config: its name and, when set, whether it is enabled.
 */
public final class PluginEntry extends MessageNano {
    public int bitField0;
    public String name = "";
    /**
     * Its bare value can't tell false apart from unset; isEnabledSet reports which case applies.
     */
    public boolean enabled = false;

    public PluginEntry() {
        this.cachedSize = -1;
    }

    public final PluginEntry setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.bitField0 |= 1;
        return this;
    }

    public final PluginEntry setEnabled(boolean value) {
        // Raising bit 2 makes an explicit false distinct from having no value.
        this.enabled = value;
        this.bitField0 |= 2;
        return this;
    }

    /** Whether the config says whether the plugin is enabled. */
    public final boolean isEnabledSet() {
        // True after setEnabled or after reading field 2, even when the value read is false.
        return (this.bitField0 & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.name);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeBool(2, this.enabled);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.enabled);
        }
        return size;
    }

    @Override
    public PluginEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.name = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    // 16 is field 2 as a varint. readBool takes any nonzero varint as true.
                    this.enabled = input.readBool();
                    this.bitField0 |= 2;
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
