/*
 * Carries a name and a version number as protobuf fields 1 and 2 and converts them to and from
 * wire bytes. Presence is tracked by bits 1 and 2 in bitField0, which setName, setVersion and
 * mergeFrom set. Only those bits decide what writeTo and computeSerializedSize include, so
 * assigning a field directly without its bit leaves it out. Unknown fields are kept and written
 * after the known ones.
 */
package com.google.search.client.experiments.header.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A blob the client holds: its name and version.
 */
public final class BlobVersion extends ExtendableMessageNano<BlobVersion> {
    /**
     * volatile supports the double-checked lazy creation in emptyArray.
     */
    private static volatile BlobVersion[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0;
    public String name;
    public long version;

    public BlobVersion() {
        clear();
    }

    /**
     * One zero-length array shared by all callers, made on first use under the nano lock.
     */
    public static BlobVersion[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new BlobVersion[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final BlobVersion clear() {
        this.bitField0 = 0;
        this.name = "";
        this.version = 0L;
        this.unknownFieldData = null;
        // -1 marks the cached size stale.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Throws NullPointerException on null before changing anything, then sets bit 1 and returns
     * this.
     */
    public final BlobVersion setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * Sets bit 2 even for 0, so a version of 0 is still sent.
     */
    public final BlobVersion setVersion(long value) {
        this.version = value;
        this.bitField0 |= 2;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.name);
        }
        if ((this.bitField0 & 2) != 0) {
            // Example: version 0 writes 2 bytes, tag 16 and 0. Version 300 needs 2 varint bytes, 3
            // bytes in all.
            output.writeInt64(2, this.version);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        if ((this.bitField0 & 2) != 0) {
            // Counts the same varint length that writeTo emits, and 11 bytes for a negative
            // version.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.version);
        }
        return size;
    }

    @Override
    public final BlobVersion mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                // 16 is field 2 with wire type 0 (varint): (2 << 3) | 0.
                case 16: {
                    this.version = input.readInt64();
                    this.bitField0 |= 2;
                    break;
                }
                default:
                    // Unknown fields are kept for writeTo. An end-group tag returns false and ends
                    // parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a new instance from the whole array, throwing InvalidProtocolBufferNanoException on
     * bytes that do not parse.
     */
    public static BlobVersion parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BlobVersion(), data);
    }
}
