/*
 * Carries five fields about the requesting app as protobuf fields 1 to 5 and converts them to and
 * from wire bytes. Fields 1 to 3 use presence bits 1, 2 and 4 in bitField0. Their setters and
 * mergeFrom set those bits, and each field is written whenever its bit is set, even if empty or
 * zero. Fields 4 and 5 have no bit or setter and are written only when non-empty. Unknown fields
 * are kept and written last, and writeTo and computeSerializedSize must test the same conditions.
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
 * The version of the requesting app: name, version, Velour SDK level and release channel and track.
 */
public final class AppVersionInfo extends ExtendableMessageNano<AppVersionInfo> {
    /**
     * volatile lets the double-checked creation in emptyArray publish a complete array.
     */
    private static volatile AppVersionInfo[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0;
    public String appName;
    public String appVersion;
    public int sdkVersion;
    public String releaseChannel;
    public String releaseTrack;

    public AppVersionInfo() {
        clear();
    }

    /**
     * Returns one shared zero-length array, built on first use under the nano lock.
     */
    public static AppVersionInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AppVersionInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final AppVersionInfo clear() {
        this.bitField0 = 0;
        this.appName = "";
        this.appVersion = "";
        this.sdkVersion = 0;
        this.releaseChannel = "";
        this.releaseTrack = "";
        this.unknownFieldData = null;
        // -1 makes the next size request recompute rather than reuse an old count.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Rejects null with NullPointerException, sets bit 1 so the field is written, and returns this
     * for chaining.
     */
    public final AppVersionInfo setAppName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.appName = value;
        this.bitField0 |= 1;
        return this;
    }

    public final AppVersionInfo setAppVersion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.appVersion = value;
        this.bitField0 |= 2;
        return this;
    }

    /**
     * The bit makes even 0 count as set, so an explicit SDK level of 0 is still written.
     */
    public final AppVersionInfo setSdkVersion(int value) {
        this.sdkVersion = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order, 1 to 5, and then the unknown ones.
        if ((this.bitField0 & 1) != 0) {
            output.writeString(1, this.appName);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeString(2, this.appVersion);
        }
        if ((this.bitField0 & 4) != 0) {
            // Example: sdkVersion 21 with bit 4 set writes tag 24 and one varint byte. A negative
            // value is sign-extended to 10 varint bytes.
            output.writeInt32(3, this.sdkVersion);
        }
        // These two strings can be set only by direct assignment, and "" is never written.
        if (!this.releaseChannel.equals("")) {
            output.writeString(4, this.releaseChannel);
        }
        if (!this.releaseTrack.equals("")) {
            output.writeString(5, this.releaseTrack);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.appName);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.appVersion);
        }
        if ((this.bitField0 & 4) != 0) {
            // For a negative value this counts the same 10-byte varint that writeTo emits, keeping
            // the size in step.
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.sdkVersion);
        }
        if (!this.releaseChannel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.releaseChannel);
        }
        if (!this.releaseTrack.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.releaseTrack);
        }
        return size;
    }

    @Override
    public final AppVersionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.appName = input.readString();
                    this.bitField0 |= 1;
                    break;
                }
                case 18: {
                    this.appVersion = input.readString();
                    this.bitField0 |= 2;
                    break;
                }
                // 24 is field 3 with wire type 0 (varint): (3 << 3) | 0.
                case 24: {
                    this.sdkVersion = input.readInt32();
                    this.bitField0 |= 4;
                    break;
                }
                // 34 and 42 are fields 4 and 5, length-delimited. No bit is set for them, because
                // their presence is judged by emptiness.
                case 34: {
                    this.releaseChannel = input.readString();
                    break;
                }
                case 42: {
                    this.releaseTrack = input.readString();
                    break;
                }
                default:
                    // Unrecognised fields are stored for output. A false result means an end-group
                    // tag, which stops parsing.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Creates a new instance and fills it from the array, throwing on input that does not parse.
     */
    public static AppVersionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AppVersionInfo(), data);
    }
}
