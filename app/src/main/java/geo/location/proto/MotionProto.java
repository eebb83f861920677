/*
 * Nano protobuf message for a bearing and a speed at field numbers 3 and 4, with explicit
 * presence. mergeFrom sets bit 4 or 8 in presenceBits as it reads each one, and writeTo and
 * computeSerializedSize emit a field only while its bit is set.
 */
package geo.location.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * How the device moves: its bearing in degrees and its speed in km/h.
 */
public final class MotionProto extends MessageNano {
    /**
     * Bit 4 is bearing, bit 8 speed. The fields are public and have no setters, so code that
     * assigns them must also set these bits, or the values are not sent.
     */
    public int presenceBits;
    public int bearing = 0;
    public int speed = 0;

    public MotionProto() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.bearing);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.speed);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.bearing);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.speed);
        }
        return size;
    }

    @Override
    public MotionProto mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 24 = 3 << 3 | 0 (varint); tag 32 below = field 4, varint.
                case 24: {
                    this.bearing = input.readRawVarint32();
                    this.presenceBits |= 4;
                    break;
                }
                case 32: {
                    this.speed = input.readRawVarint32();
                    this.presenceBits |= 8;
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
