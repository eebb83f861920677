/*
 * Nano protobuf message for a location. Scalar fields 1–3, 6 and 7 carry explicit presence in
 * presenceBits, while the nested LatLngProto (4) and MotionProto (5) count as present when
 * non-null. writeTo emits fields in number order and computeSerializedSize adds up the same
 * fields, so the two must change together. mergeFrom reads tags until input ends, setting each
 * field's bit as it reads it and merging a repeated nested message into the one already held.
 */
package geo.location.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * A location sent with a search: its kind and precision, the point and when it was taken
 * (microseconds), its accuracy (mm), the device's motion and the location's quality.
 */
public final class LocationProto extends MessageNano {
    /**
     * Bits: 1 type, 2 precision, 4 timestampMicros, 16 accuracy, 8192 qualityInfo. The bits are
     * not the field numbers, so a new field needs its own unused bit, used alike in all three
     * methods.
     */
    public int presenceBits;
    public int type = 0;
    public int precision = 0;
    public long timestampMicros = 0L;
    public LatLngProto latLng = null;
    public MotionProto motion = null;
    /**
     * Sent as a fixed 32-bit float whenever bit 16 is on, even when the value is 0.
     */
    public float accuracy = 0f;
    public String qualityInfo = "";

    public LocationProto() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.precision);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt64(3, this.timestampMicros);
        }
        if (this.latLng != null) {
            // writeMessage prefixes the nested bytes with their length, taken from the nested
            // message's serialized size.
            output.writeMessage(4, this.latLng);
        }
        if (this.motion != null) {
            output.writeMessage(5, this.motion);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeFloat(6, this.accuracy);
        }
        if ((this.presenceBits & 8192) != 0) {
            output.writeString(7, this.qualityInfo);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.precision);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestampMicros);
        }
        if (this.latLng != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, this.latLng);
        }
        if (this.motion != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, this.motion);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeFloatSize(6, this.accuracy);
        }
        if ((this.presenceBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.qualityInfo);
        }
        return size;
    }

    @Override
    public LocationProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.type = input.readRawVarint32();
                    this.presenceBits |= 1;
                    break;
                }
                case 16: {
                    this.precision = input.readRawVarint32();
                    this.presenceBits |= 2;
                    break;
                }
                // Tag 24 = field 3, varint; read as 64 bits so timestamps past the int range keep
                // all their bits.
                case 24: {
                    this.timestampMicros = input.readRawVarint64();
                    this.presenceBits |= 4;
                    break;
                }
                // Tag 34 = field 4, length-delimited. Reusing an existing latLng makes a repeated
                // field 4 merge into it rather than replace it, as protobuf requires for singular
                // messages.
                case 34: {
                    if (this.latLng == null) {
                        this.latLng = new LatLngProto();
                    }
                    input.readMessage(this.latLng);
                    break;
                }
                case 42: {
                    if (this.motion == null) {
                        this.motion = new MotionProto();
                    }
                    input.readMessage(this.motion);
                    break;
                }
                // Tag 53 = field 6 << 3 | 5 (fixed32): four little-endian bytes holding the
                // float's IEEE bits.
                case 53: {
                    this.accuracy = Float.intBitsToFloat(input.readRawLittleEndian32());
                    this.presenceBits |= 16;
                    break;
                }
                case 58: {
                    this.qualityInfo = input.readString();
                    this.presenceBits |= 8192;
                    break;
                }
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
