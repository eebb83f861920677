/*
 * Describes one module of a release as a nano message with mixed presence. The name, jar path and
 * bundled flag each have a bit in bitField0, set by their setters and by mergeFrom, while the
 * nested source counts as present whenever it is non-null. writeTo and computeSerializedSize test
 * presence the same way and in field order 1 to 4, so the computed size matches the written bytes.
 */
package com.google.dynamicupdate.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * A module of a release: its name, its source, the path of its jar, and whether it is bundled
 * with the app.
 */
public final class ModuleConfig extends MessageNano {
    /**
     * Presence bits: 1 name (field 1), 2 jarPath (field 3), 4 bundled (field 4); source (field 2)
     * has no bit.
     */
    public int bitField0;
    public String name = "";
    public ModuleSource source = null;
    public String jarPath = "";
    public boolean bundled = false;

    public ModuleConfig() {
        this.cachedSize = -1;
    }

    /**
     * Rejects null with a NullPointerException before any state changes, then marks the name
     * present; returns this so setters can be chained.
     */
    public final ModuleConfig setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.bitField0 |= 1;
        return this;
    }

    public final ModuleConfig setJarPath(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.jarPath = value;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * Marks bundled as present even when the value is false, so false is still written as field 4.
     */
    public final ModuleConfig setBundled(boolean value) {
        this.bundled = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.name);
        }
        if (this.source != null) {
            output.writeMessage(2, this.source);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(3, this.jarPath);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeBool(4, this.bundled);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if (this.source != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.source);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.jarPath);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.bundled);
        }
        return size;
    }

    @Override
    public ModuleConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                case 18: {
                    // A new ModuleSource is created only the first time field 2 appears; a
                    // repeated field 2 merges into that same object.
                    if (this.source == null) {
                        this.source = new ModuleSource();
                    }
                    input.readMessage(this.source);
                    break;
                }
                case 26: {
                    this.jarPath = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                // 32 is field 4 with wire type 0, the varint form of a bool.
                case 32: {
                    this.bundled = input.readBool();
                    this.bitField0 |= 4;
                    break;
                }
                default:
                    // false from skipField marks an end-group tag and ends the message; other
                    // unknown fields are dropped.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
