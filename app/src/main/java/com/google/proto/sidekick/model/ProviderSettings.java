/*
 * Keeps a location fix in five optional scalar fields, together with the bit mask bitField0 that
 * records which of them were set. Each setter stores its value and sets a bit, and mergeFrom sets
 * the same bits for the tags it reads. writeTo and computeSerializedSize emit a field only when
 * its bit is on, so a field explicitly set to its default value is still sent, while one never set
 * is left out. clear zeroes both the values and the mask.
 */
package com.google.proto.sidekick.model;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * The location that the entry provider fetched its entries at: latitude and longitude in degrees times 10^7 (bit 1), the accuracy in meters (bit 2), the time of the fix (bit 4) and the provider that made it (bit 8).
 */
public final class ProviderSettings extends ExtendableMessageNano<ProviderSettings> {
    private static volatile ProviderSettings[] emptyArrayCache;
    /** Presence bits of the optional fields. */
    public int bitField0;
    public int latE7;
    /**
     * Longitude uses the same scale as latitude: 180 * 10^7 = 1,800,000,000 still fits under the
     * int32 limit of 2,147,483,647.
     */
    public int lngE7;
    public float accuracyMeters;
    public long timeMillis;
    public String provider;

    public ProviderSettings() {
        clear();
    }

    public static ProviderSettings[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new ProviderSettings[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final ProviderSettings clear() {
        this.bitField0 = 0;
        this.latE7 = 0;
        this.lngE7 = 0;
        this.accuracyMeters = 0f;
        this.timeMillis = 0L;
        // provider resets to the empty string rather than null, so the field holds a string after
        // every clear.
        this.provider = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final boolean hasLatE7() {
        // The has-methods read the mask, not the value, so a field set to 0 reports true and a
        // cleared one reports false.
        return (this.bitField0 & 1) != 0;
    }

    public final ProviderSettings setLatE7(int value) {
        this.latE7 = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasLngE7() {
        return (this.bitField0 & 1) != 0;
    }

    public final ProviderSettings setLngE7(int value) {
        this.lngE7 = value;
        this.bitField0 |= 1;
        return this;
    }

    public final boolean hasAccuracyMeters() {
        return (this.bitField0 & 2) != 0;
    }

    public final ProviderSettings setAccuracyMeters(float value) {
        this.accuracyMeters = value;
        this.bitField0 |= 2;
        return this;
    }

    public final boolean hasTimeMillis() {
        return (this.bitField0 & 4) != 0;
    }

    public final ProviderSettings setTimeMillis(long value) {
        this.timeMillis = value;
        this.bitField0 |= 4;
        return this;
    }

    public final boolean hasProvider() {
        return (this.bitField0 & 8) != 0;
    }

    public final ProviderSettings setProvider(String value) {
        this.provider = value;
        this.bitField0 |= 8;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in number order from 1 to 5, each guarded by its bit;
        // computeSerializedSize tests the same bits, so the measured size matches the bytes
        // written.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.latE7);
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(2, this.lngE7);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeFloat(3, this.accuracyMeters);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt64(4, this.timeMillis);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(5, this.provider);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.latE7);
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.lngE7);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(3, this.accuracyMeters);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.timeMillis);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.provider);
        }
        return size;
    }

    @Override
    public final ProviderSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field number << 3) | wire type; 8 and 16 are fields 1 and 2 as
                // varints.
                case 8:
                    this.latE7 = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.lngE7 = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                // Tag 29 is field 3 with wire type 5, fixed 32-bit: (3 << 3) | 5 = 29, so the
                // float always takes 4 bytes after its tag.
                case 29:
                    this.accuracyMeters = input.readFloat();
                    this.bitField0 |= 2;
                    break;
                // Tag 32 is field 4 as a varint, (4 << 3) | 0, holding a 64-bit value.
                case 32:
                    this.timeMillis = input.readInt64();
                    this.bitField0 |= 4;
                    break;
                // Tag 42 is field 5 with wire type 2: (5 << 3) | 2 = 42, a length-prefixed string.
                case 42:
                    this.provider = input.readString();
                    this.bitField0 |= 8;
                    break;
                default:
                    // When storeUnknownField returns false, parsing stops and the fields read so
                    // far are kept.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static ProviderSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProviderSettings(), data);
    }
}
