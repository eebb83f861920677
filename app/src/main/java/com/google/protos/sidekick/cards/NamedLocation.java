/*
 * Stores a location's type, name and address as optional fields and converts them to and from
 * protobuf nano wire format. bitField0 holds their presence: bit 1 for type, 2 for name, 4 for
 * address. Setters and mergeFrom set a value and its bit together, and writeTo and
 * computeSerializedSize write a field only when its bit is set, so an explicit 0 or "" is still
 * sent. hasType and hasName read bits 1 and 2; the address has no has-method here, so its presence
 * is read from bit 4 directly.
 */
package com.google.protos.sidekick.cards;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A place that the user named, as a commute card shows it: its type (1 home, 2 work), name and street address.
 */
public final class NamedLocation extends ExtendableMessageNano<NamedLocation> {
    private static volatile NamedLocation[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public int type;
    public String name;
    public String address;

    public NamedLocation() {
        clear();
    }

    public static NamedLocation[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new NamedLocation[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final NamedLocation clear() {
        // Clearing bitField0 along with the values makes hasType and hasName false again.
        this.bitField0 = 0;
        this.type = 0;
        this.name = "";
        this.address = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    /**
     * True once setType or a tag-8 read has set bit 1, even if the type is 0.
     */
    public final boolean hasType() {
        return (this.bitField0 & 1) != 0;
    }

    public final NamedLocation setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasName() {
        return (this.bitField0 & 2) != 0;
    }

    public final NamedLocation setName(String value) {
        this.name = value;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * Returns this for chaining; setType(1).setAddress(a) leaves bitField0 at 1 | 4 = 5, so
     * hasName stays false.
     */
    public final NamedLocation setAddress(String value) {
        this.address = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.name);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.address);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.address);
        }
        return size;
    }

    @Override
    public final NamedLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; 18 (2*8+2) and 26 (3*8+2) are fields 2 and 3,
                // length-delimited. A repeated tag overwrites the earlier value.
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    this.name = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 26:
                    this.address = input.readString();
                    this.bitField0 |= 4;
                    break;
                default:
                    // Unknown tags are stored by the base class and written after the known
                    // fields; false, as at an end-group tag, ends this message.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static NamedLocation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NamedLocation(), data);
    }
}
