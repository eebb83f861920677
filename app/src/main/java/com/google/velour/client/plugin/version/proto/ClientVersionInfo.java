/*
 * Carries the client's plugin report through the nano protobuf wire format. The three scalar
 * fields are tracked by presence bits in bitField0. The two repeated message fields count as
 * present whenever their arrays hold non-null elements. writeTo and computeSerializedSize walk the
 * fields in the same order under the same conditions. mergeFrom appends parsed PluginVersionGroup
 * and ClientPluginState messages to the arrays already held, so merging twice accumulates elements
 * instead of replacing them.
 */
package com.google.velour.client.plugin.version.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * What the client reports of its plugins: the app, its plugin SDK level and release version,
 * the versions of the release's jars on the device, and the other plugin jars it has.
 */
public final class ClientVersionInfo extends MessageNano {
    /**
     * Presence bits: 1 sdkInt, 2 appName, 4 version. The two arrays have no bit.
     */
    public int bitField0;
    public int sdkInt = 0;
    public String appName = "";
    public String version = "";
    /**
     * Both arrays start empty rather than null, though writeTo and mergeFrom also accept null.
     */
    public PluginVersionGroup[] versionGroups = new PluginVersionGroup[0];
    public ClientPluginState[] plugins = new ClientPluginState[0];

    public ClientVersionInfo() {
        this.cachedSize = -1;
    }

    public final ClientVersionInfo setSdkInt(int value) {
        this.sdkInt = value;
        this.bitField0 |= 1;
        return this;
    }

    public final ClientVersionInfo setAppName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.appName = value;
        this.bitField0 |= 2;
        return this;
    }

    public final ClientVersionInfo setVersion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.version = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.sdkInt);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.appName);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.version);
        }
        // Null slots are skipped, so an array like {g, null} writes a single field-4 message.
        if (this.versionGroups != null && this.versionGroups.length > 0) {
            for (PluginVersionGroup element : this.versionGroups) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (this.plugins != null && this.plugins.length > 0) {
            for (ClientPluginState element : this.plugins) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo condition for condition, because the total becomes the length prefix
        // whenever this message is nested or sized before writing.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sdkInt);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.appName);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
        }
        if (this.versionGroups != null && this.versionGroups.length > 0) {
            for (PluginVersionGroup element : this.versionGroups) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.plugins != null && this.plugins.length > 0) {
            for (ClientPluginState element : this.plugins) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public ClientVersionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 is field 1 as a varint (1<<3|0). 18 and 26 are the length-delimited fields 2
                // and 3.
                case 8: {
                    this.sdkInt = input.readRawVarint32();
                    this.bitField0 |= 1;
                    break;
                }
                case 18: {
                    this.appName = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                case 26: {
                    this.version = input.readString();
                    this.bitField0 |= 4;
                    break;
                }
                case 34: {
                    // Counts how many consecutive field-4 tags start here, including the one just
                    // read. The input is left positioned at this first element.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int length = this.versionGroups == null ? 0 : this.versionGroups.length;
                    // Example: 2 groups already held plus 3 arriving back to back gives an array
                    // of 5. Slots 2 and 3 are filled in the loop and slot 4 after it.
                    PluginVersionGroup[] grown = new PluginVersionGroup[length + count];
                    if (length != 0) {
                        System.arraycopy(this.versionGroups, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new PluginVersionGroup();
                        input.readMessage(grown[length]);
                        // Consumes the tag of the next element, which the count guarantees is
                        // another 34.
                        input.readTag();
                    }
                    // The last element is read without consuming a following tag, so the outer
                    // readTag sees whatever field comes next.
                    grown[length] = new PluginVersionGroup();
                    input.readMessage(grown[length]);
                    this.versionGroups = grown;
                    break;
                }
                case 42: {
                    // Same append scheme as field 4, applied to ClientPluginState entries under
                    // tag 42 (5<<3|2).
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int length = this.plugins == null ? 0 : this.plugins.length;
                    ClientPluginState[] grown = new ClientPluginState[length + count];
                    if (length != 0) {
                        System.arraycopy(this.plugins, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new ClientPluginState();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new ClientPluginState();
                    input.readMessage(grown[length]);
                    this.plugins = grown;
                    break;
                }
                default:
                    // Unknown fields are dropped. A false return marks an end-group tag and stops
                    // parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
