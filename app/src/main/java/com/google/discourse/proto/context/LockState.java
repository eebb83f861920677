/*
 * Holds two lock-screen flags as a protobuf nano message with explicit presence. Each boolean has
 * a bit in bitField0, and writeTo and computeSerializedSize emit a field only when its bit is set,
 * while mergeFrom sets the bit for each field it reads. A false value whose bit is set is still
 * written. A value assigned directly to the field without setting its bit is not written.
 */
package com.google.discourse.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * Whether the device is locked, and whether content may be shown on the lock screen.
 */
public final class LockState extends MessageNano {
    /**
     * Presence bits: 1 for deviceLocked (field 1), 2 for contentAllowed (field 2).
     */
    public int bitField0;
    public boolean deviceLocked = false;
    public boolean contentAllowed = false;

    public LockState() {
        this.cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeBool(1, this.deviceLocked);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeBool(2, this.contentAllowed);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each bool field costs two bytes, one for the tag and one for the value, so with both
        // bits set the size is 4.
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.deviceLocked);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.contentAllowed);
        }
        return size;
    }

    @Override
    public LockState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    this.deviceLocked = input.readBool();
                    this.bitField0 |= 1;
                    break;
                }
                case 16: {
                    this.contentAllowed = input.readBool();
                    this.bitField0 |= 2;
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
