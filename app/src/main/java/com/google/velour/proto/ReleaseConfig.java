/*
 * Holds a release config in the nano protobuf wire format, as the outer message around JarEntry,
 * PluginEntry and FeatureEntries. version, releaseNumber and state use presence bits in bitField0.
 * jars and moduleConfigs have no bit and count each non-null element. writeTo and
 * computeSerializedSize walk the fields in the same order under the same conditions. mergeFrom
 * appends parsed JarEntry and ModuleConfig messages to the arrays already held, so parsing into a
 * filled instance adds to it.
 */
package com.google.velour.proto;

import com.google.dynamicupdate.proto.ModuleConfig;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A release of the dynamically loaded plugins: its version and number, its state (0: to be
 * used, 1: withdrawn), the jars it maps plugins to, and the modules it ships.
 */
public class ReleaseConfig extends MessageNano {
    /**
     * Presence bits: 1 version, 2 releaseNumber, 4 state. Assigning a field directly leaves its
     * bit clear, and writeTo then leaves it out.
     */
    public int bitField0;
    public String version = "";
    public int releaseNumber = 0;
    /**
     * 0 is also the default, so check bit 4 to tell an explicit 0 from an absent state.
     */
    public int state = 0;
    public JarEntry[] jars = new JarEntry[0];
    /**
     * Elements are com.google.dynamicupdate.proto.ModuleConfig. That is a different type from
     * com.google.velour.protos.ModuleConfig, which ModuleConfigBuilder extends, so a builder can't
     * be stored here.
     */
    public ModuleConfig[] moduleConfigs = new ModuleConfig[0];

    public ReleaseConfig() {
        this.cachedSize = -1;
    }

    public final ReleaseConfig setVersion(String value) {
        // Null is refused because writeString would receive it once bit 1 is set.
        if (value == null) {
            throw new NullPointerException();
        }
        this.version = value;
        this.bitField0 |= 1;
        return this;
    }

    public final ReleaseConfig setReleaseNumber(int value) {
        this.releaseNumber = value;
        this.bitField0 |= 2;
        return this;
    }

    public final ReleaseConfig setState(int value) {
        this.state = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.version);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.releaseNumber);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.state);
        }
        // Null slots are skipped, so a jars array {a, null, b} writes two field-4 messages and
        // reads back as two.
        if (this.jars != null && this.jars.length > 0) {
            for (JarEntry element : this.jars) {
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (this.moduleConfigs != null && this.moduleConfigs.length > 0) {
            for (ModuleConfig element : this.moduleConfigs) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must mirror writeTo exactly. A mismatch would give a wrong length prefix when this
        // message is nested, or a wrong buffer size when it is serialized.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.version);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.releaseNumber);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.state);
        }
        if (this.jars != null && this.jars.length > 0) {
            for (JarEntry element : this.jars) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.moduleConfigs != null && this.moduleConfigs.length > 0) {
            for (ModuleConfig element : this.moduleConfigs) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    @Override
    public ReleaseConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left by 3, OR the wire type. 10 is field 1
                // length-delimited, 16 and 24 are fields 2 and 3 as varints, and 34 and 42 are the
                // length-delimited fields 4 and 5.
                case 10: {
                    this.version = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    this.releaseNumber = input.readRawVarint32();
                    this.bitField0 |= 2;
                    break;
                }
                case 24: {
                    this.state = input.readRawVarint32();
                    this.bitField0 |= 4;
                    break;
                }
                case 34: {
                    // Counts the consecutive tag-34 fields, starting at the one just read. For
                    // example, 1 jar held plus 3 arriving gives 4 slots: indices 1 and 2 are
                    // filled in the loop and index 3 after it.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int length = this.jars == null ? 0 : this.jars.length;
                    JarEntry[] grown = new JarEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.jars, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new JarEntry();
                        input.readMessage(grown[length]);
                        // Consumes the next tag, which the count shows is another 34, so the next
                        // readMessage starts at its length.
                        input.readTag();
                    }
                    grown[length] = new JarEntry();
                    // Read without consuming a tag, leaving the following field's tag for the
                    // outer readTag.
                    input.readMessage(grown[length]);
                    this.jars = grown;
                    break;
                }
                case 42: {
                    // Same append scheme, applied to module configs under tag 42.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int length = this.moduleConfigs == null ? 0 : this.moduleConfigs.length;
                    ModuleConfig[] grown = new ModuleConfig[length + count];
                    if (length != 0) {
                        System.arraycopy(this.moduleConfigs, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new ModuleConfig();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new ModuleConfig();
                    input.readMessage(grown[length]);
                    this.moduleConfigs = grown;
                    break;
                }
                default:
                    // Unknown fields are dropped and not written back. A false return marks an
                    // end-group tag and ends this message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
