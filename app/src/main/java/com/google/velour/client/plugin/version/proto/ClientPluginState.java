/*
 * Holds one plugin-jar record and converts it to and from the protobuf wire format through the
 * nano runtime. Each setter stores a value and raises that field's presence bit in bitField0.
 * writeTo and computeSerializedSize emit only the fields whose bit is raised. mergeFrom reads tags
 * until the input ends and raises the same bits, so a parsed message writes back the known fields
 * it received.
 */
package com.google.velour.client.plugin.version.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * A plugin jar on the device that the release config does not account for: its jar, the plugin
 * it serves (if any) and its state.
 */
public final class ClientPluginState extends MessageNano {
    /**
     * Presence bits: 1 jarName, 2 pluginName, 4 state. A field assigned directly, without its
     * setter, keeps its bit clear and is left out when written.
     */
    public int bitField0;
    public String jarName = "";
    public String pluginName = "";
    public int state = 0;

    public ClientPluginState() {
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    public final ClientPluginState setJarName(String value) {
        // Null is refused because writeTo would pass it to writeString once bit 1 is set.
        if (value == null) {
            throw new NullPointerException();
        }
        this.jarName = value;
        this.bitField0 |= 1;
        return this;
    }

    public final ClientPluginState setPluginName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.pluginName = value;
        this.bitField0 |= 2;
        return this;
    }

    public final ClientPluginState setState(int value) {
        this.state = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.jarName);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.pluginName);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.state);
        }
        super.writeTo(output);
    }

    /**
     * The total must match what writeTo writes, field for field, because it becomes the length
     * prefix when ClientVersionInfo nests this message as its field 5.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.jarName);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.pluginName);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.state);
        }
        return size;
    }

    @Override
    public ClientPluginState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                // A tag is the field number shifted left by 3, OR the wire type. 10 is field 1
                // length-delimited (1<<3|2), 18 is field 2, and 24 is field 3 as a varint
                // (3<<3|0).
                case 10: {
                    this.jarName = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 18: {
                    this.pluginName = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                case 24: {
                    // A later occurrence of the same field overwrites the earlier one.
                    this.state = input.readRawVarint32();
                    this.bitField0 |= 4;
                    break;
                }
                default:
                    // Unknown fields are dropped, not kept. skipField returns false on an
                    // end-group tag, which ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
