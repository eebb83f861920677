/*
 * Holds one jar's release-config record in the nano protobuf wire format. The four scalar fields
 * use presence bits in bitField0. The plugins array counts each non-null element, and
 * featureEntries counts as present when non-null. writeTo and computeSerializedSize follow the
 * same field order and conditions. mergeFrom appends plugins and merges repeated featureEntries
 * fields into one FeatureEntries object, so data read twice accumulates.
 */
package com.google.velour.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * A jar of a release config: its id and version, the SDK range it runs on (maxSdk 0: no upper
 * bound), and the plugins or features it provides.
 */
public final class JarEntry extends MessageNano {
    /**
     * Presence bits: 1 jarId, 2 version, 4 minSdk, 8 maxSdk. A field assigned without its setter
     * keeps its bit clear and is not written.
     */
    public int bitField0;
    public String jarId = "";
    public int version = 0;
    public int minSdk = 0;
    public int maxSdk = 0;
    public PluginEntry[] plugins = new PluginEntry[0];
    /**
     * Null means absent. This field has no presence bit.
     */
    public FeatureEntries featureEntries = null;

    public JarEntry() {
        this.cachedSize = -1;
    }

    public final JarEntry setJarId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.jarId = value;
        this.bitField0 |= 1;
        return this;
    }

    public final JarEntry setVersion(int value) {
        this.version = value;
        this.bitField0 |= 2;
        return this;
    }

    public final JarEntry setMinSdk(int value) {
        this.minSdk = value;
        this.bitField0 |= 4;
        return this;
    }

    /**
     * Setting 0 still raises bit 8, so an explicit 0 is written out and read back as set.
     */
    public final JarEntry setMaxSdk(int value) {
        this.maxSdk = value;
        this.bitField0 |= 8;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.jarId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.version);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.minSdk);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeInt32(4, this.maxSdk);
        }
        if (this.plugins != null && this.plugins.length > 0) {
            for (PluginEntry element : this.plugins) {
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        // Written whenever non-null, even if it holds no entries.
        if (this.featureEntries != null) {
            output.writeMessage(6, this.featureEntries);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must match writeTo condition for condition, because the sum becomes the length prefix
        // when ReleaseConfig nests this message as its field 4.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.jarId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.version);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.minSdk);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.maxSdk);
        }
        if (this.plugins != null && this.plugins.length > 0) {
            for (PluginEntry element : this.plugins) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        if (this.featureEntries != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, this.featureEntries);
        }
        return size;
    }

    @Override
    public JarEntry mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left by 3, OR the wire type. 10, 16, 24 and 32
                // are fields 1 to 4; 42 and 50 are the length-delimited fields 5 and 6.
                case 10: {
                    this.jarId = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    this.version = input.readRawVarint32();
                    this.bitField0 |= 2;
                    break;
                }
                case 24: {
                    this.minSdk = input.readRawVarint32();
                    this.bitField0 |= 4;
                    break;
                }
                case 32: {
                    this.maxSdk = input.readRawVarint32();
                    this.bitField0 |= 8;
                    break;
                }
                case 42: {
                    // Counts the run of consecutive tag-42 fields so the array grows once per run,
                    // keeping the plugins already held at the front.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int length = this.plugins == null ? 0 : this.plugins.length;
                    PluginEntry[] grown = new PluginEntry[length + count];
                    if (length != 0) {
                        System.arraycopy(this.plugins, 0, grown, 0, length);
                    }
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new PluginEntry();
                        input.readMessage(grown[length]);
                        // Consumes the next tag, which the count shows is another 42. The last
                        // element is read after the loop without it, leaving the next field's tag
                        // to the outer loop.
                        input.readTag();
                    }
                    grown[length] = new PluginEntry();
                    input.readMessage(grown[length]);
                    this.plugins = grown;
                    break;
                }
                case 50: {
                    // An existing object is reused, so a second field-6 occurrence merges into the
                    // first and its entries are appended instead of replacing them.
                    if (this.featureEntries == null) {
                        this.featureEntries = new FeatureEntries();
                    }
                    input.readMessage(this.featureEntries);
                    break;
                }
                default:
                    // Unknown fields are dropped. A false return from skipField ends the message.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
