/*
 * Holds an entity's type number and three strings (name, description and url) as fields 1 to 4,
 * and converts them to and from wire bytes. bitField0 tracks presence: bit 1 for type, 2 for name,
 * 4 for description and 8 for url. The has methods read it, the setters set value and bit
 * together, and writeTo and computeSerializedSize emit a field only when its bit is set.
 * emptyArray shares one zero-length array, created on first use.
 */
package com.google.protos.sidekick.entries;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The thing that an entity card shows (a person, place or topic): its type (2 shows it in detail), name, a short description and a page to learn more.
 */
public final class EntityInfo extends ExtendableMessageNano<EntityInfo> {
    private static volatile EntityInfo[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public int type;
    public String name;
    public String description;
    public String url;

    public EntityInfo() {
        clear();
    }

    public static EntityInfo[] emptyArray() {
        // Double-checked lazy creation: a volatile read first, then a second check under the
        // library lock, so only one array is built.
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new EntityInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final EntityInfo clear() {
        // Setting the bits to zero makes every has method return false until a setter or mergeFrom
        // sets them again.
        this.bitField0 = 0;
        this.type = 0;
        this.name = "";
        this.description = "";
        this.url = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasType() {
        return (this.bitField0 & 1) != 0;
    }

    public final EntityInfo setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasName() {
        return (this.bitField0 & 2) != 0;
    }

    public final EntityInfo setName(String value) {
        this.name = value;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * Within this class, bit 4 is set only by mergeFrom, when a field-3 string is parsed.
     */
    public final boolean hasDescription() {
        return (this.bitField0 & 4) != 0;
    }

    public final boolean hasUrl() {
        return (this.bitField0 & 8) != 0;
    }

    public final EntityInfo setUrl(String value) {
        this.url = value;
        this.bitField0 |= 8;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // Once type's bit is set its value is written even if it is zero, so a set zero and an
            // unset field differ on the wire.
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.name);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeString(3, this.description);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.url);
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
            size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.url);
        }
        return size;
    }

    @Override
    public final EntityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint, and 18, 26 and 34 are fields 2 to 4, length-delimited.
            // Example: url's tag is 4 × 8 + 2 = 34.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                // Each parsed field sets its bit, so every field read here is written back on the
                // next writeTo.
                case 18:
                    this.name = input.readString();
                    this.bitField0 |= 2;
                    break;
                case 26:
                    this.description = input.readString();
                    this.bitField0 |= 4;
                    break;
                case 34:
                    this.url = input.readString();
                    this.bitField0 |= 8;
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed bytes make this throw InvalidProtocolBufferNanoException; absent fields keep their
     * clear() defaults with their bits unset.
     */
    public static EntityInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EntityInfo(), data);
    }
}
