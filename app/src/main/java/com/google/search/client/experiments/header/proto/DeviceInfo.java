/*
 * Holds a device description as a nano protobuf message with four scalar fields, written and
 * parsed in field-number order. Each field counts as absent when it holds its default, an empty
 * string or zero. In that case writeTo and computeSerializedSize skip it, and parsing leaves the
 * default in place. clear resets bitField0, but no other code here sets or reads it. Unknown
 * fields read by mergeFrom are kept and written back after the known ones.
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
 * The device a request comes from: maker, model, Android SDK level and locale.
 */
public final class DeviceInfo extends ExtendableMessageNano<DeviceInfo> {
    private static volatile DeviceInfo[] emptyArrayCache;
    /** Presence bits of the optional fields that callers test. */
    public int bitField0;
    public String manufacturer;
    public String model;
    public int sdkInt;
    public String locale;

    public DeviceInfo() {
        clear();
    }

    /**
     * Lazily creates one zero-length array shared by all callers, using double-checked locking on
     * the shared InternalNano lock.
     */
    public static DeviceInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new DeviceInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public final DeviceInfo clear() {
        this.bitField0 = 0;
        this.manufacturer = "";
        this.model = "";
        this.sdkInt = 0;
        this.locale = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The string fields must not be null when writing, since equals is called on each of them.
        if (!this.manufacturer.equals("")) {
            output.writeString(1, this.manufacturer);
        }
        if (!this.model.equals("")) {
            output.writeString(2, this.model);
        }
        // A zero SDK level is not written, so on the wire it is the same as an absent one and
        // parses back as 0.
        if (this.sdkInt != 0) {
            output.writeInt32(3, this.sdkInt);
        }
        if (!this.locale.equals("")) {
            output.writeString(4, this.locale);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        // The size is the unknown fields plus the same conditional fields that writeTo emits, so
        // the two must stay in step.
        int size = super.computeSerializedSize();
        if (!this.manufacturer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.manufacturer);
        }
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.model);
        }
        if (this.sdkInt != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.sdkInt);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.locale);
        }
        return size;
    }

    @Override
    public final DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18 and 34 are fields 1, 2 and 4 as length-delimited strings (field*8+2),
            // and 24 is field 3 as a varint (3*8). A tag of 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    this.manufacturer = input.readString();
                    break;
                }
                case 18: {
                    this.model = input.readString();
                    break;
                }
                case 24: {
                    this.sdkInt = input.readInt32();
                    break;
                }
                case 34: {
                    this.locale = input.readString();
                    break;
                }
                default:
                    // A false return, which is given for an end-group tag, stops parsing and keeps
                    // the fields read so far.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeviceInfo(), data);
    }
}
