/*
 * Nano protobuf message for a latitude/longitude pair stored as ints in degrees scaled by 10^7,
 * with explicit presence. The setters and mergeFrom record each field in presenceBits, and writeTo
 * and computeSerializedSize emit a field only when its bit is set. So a 0 assigned straight to the
 * field is not sent, while a 0 set through its setter is.
 */
package geo.location.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * A point on the earth, in degrees times 10^7.
 */
public final class LatLngProto extends MessageNano {
    /**
     * Bit 1 is latitude, bit 2 longitude.
     */
    public int presenceBits;
    public int latitudeE7 = 0;
    public int longitudeE7 = 0;

    public LatLngProto() {
        this.cachedSize = -1;
    }

    /**
     * Returns this so calls chain, e.g. new
     * LatLngProto().setLatitudeE7(485_000_000).setLongitudeE7(23_000_000) for 48.5, 2.3 degrees.
     */
    public final LatLngProto setLatitudeE7(int value) {
        this.latitudeE7 = value;
        this.presenceBits |= 1;
        return this;
    }

    public final LatLngProto setLongitudeE7(int value) {
        this.longitudeE7 = value;
        this.presenceBits |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.latitudeE7);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.longitudeE7);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.latitudeE7);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.longitudeE7);
        }
        return size;
    }

    @Override
    public LatLngProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 = field 1, varint; reading also sets the presence bit, so the field is
                // written back on re-encoding.
                case 8: {
                    this.latitudeE7 = input.readRawVarint32();
                    this.presenceBits |= 1;
                    break;
                }
                case 16: {
                    this.longitudeE7 = input.readRawVarint32();
                    this.presenceBits |= 2;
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
