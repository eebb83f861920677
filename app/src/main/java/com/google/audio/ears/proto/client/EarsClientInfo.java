/*
 * Serializes and parses a sound search client's country code and list of modes as an extendable
 * nano protocol buffer message. clear sets the defaults that the constructor and any reuse rely
 * on. writeTo and computeSerializedSize write the country code only when it is non-empty, and
 * write each mode as its own varint field-2 record. mergeFrom appends runs of mode records to the
 * array it already holds, and unknown fields are stored and written back after the known ones.
 */
package com.google.audio.ears.proto.client;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The client of a sound search request: its country and the modes it asks for. */
public final class EarsClientInfo extends ExtendableMessageNano<EarsClientInfo> {
    private static volatile EarsClientInfo[] _emptyArray;

    /**
     * Double-checked lazy creation under the library's shared lock, with the volatile field
     * letting other threads see the built array. All callers share the one zero-length instance.
     */
    public static EarsClientInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new EarsClientInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public String countryCode;
    public int[] modes;
    /** Which optional fields were set (one bit each), as the callers mark them. */
    public int bitField0;

    /**
     * Returns this so calls can be chained, and sets bit 1 to mark the country code as set.
     */
    public EarsClientInfo setCountryCode(String value) {
        countryCode = value;
        bitField0 |= 1;
        return this;
    }

    public EarsClientInfo() {
        clear();
    }

    /**
     * Also resets a message for reuse; a cachedSize of -1 forces the next size query to recount.
     */
    public EarsClientInfo clear() {
        countryCode = "";
        modes = WireFormatNano.eVP;
        bitField0 = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An empty string is the default and is left out, so it parses back as the default.
        // Setting "" through setCountryCode still writes nothing.
        if (!countryCode.equals("")) {
            output.writeString(1, countryCode);
        }
        // Modes are written unpacked, one tag-16 record per value, in array order, and duplicates
        // are kept.
        if (modes != null) {
            for (int i = 0; i < modes.length; i++) {
                output.writeInt32(2, modes[i]);
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!countryCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, countryCode);
        }
        if (modes != null) {
            for (int i = 0; i < modes.length; i++) {
                if (true) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, modes[i]);
                }
            }
        }
        return size;
    }

    @Override
    public EarsClientInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    countryCode = input.readString();
                    break;
                case 16: {
                    // Tag 16 is field 2 with the varint wire type, and the count is the run of
                    // back-to-back tag-16 records starting here. The loop consumes the tag between
                    // values and leaves the tag after the last one for the outer loop. For
                    // example, 1 stored mode and 2 incoming give a newArray of 3: index 1 is read
                    // in the loop and index 2 after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    int i = modes == null ? 0 : modes.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(modes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                    }
                    newArray[i] = input.readInt32();
                    modes = newArray;
                    break;
                }
                default:
                    // storeUnknownField keeps the record in unknownFieldData, which super.writeTo
                    // writes back. It returns false on an end-group tag.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EarsClientInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole array into a fresh message; malformed or truncated bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new EarsClientInfo(), data);
    }
}
