/*
 * Carries one int32 action type at field 1 and attaches to ActionContext as an extension. In the
 * extension, 11 is the message type and tag 802 is field 100 with wire type 2 (100 << 3 | 2 =
 * 802). The type is written only when its presence bit is set, so setType(0) is written but an
 * untouched default is not.
 */
package com.google.action.proto.context;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import java.io.IOException;

/**
 * The type of an action, as an extension of its ActionContext.
 */
public final class ActionTypeInfo extends MessageNano {
    /** The extension of ActionContext that holds this message. */
    public static final com.google.protobuf.nano.Extension<ActionContext, ActionTypeInfo> extension =
            com.google.protobuf.nano.Extension.createMessageTyped(11, ActionTypeInfo.class, 802L);

    /**
     * Bit 0 is set by setType and by parsing field 1; writeTo and computeSerializedSize both test
     * it.
     */
    public int bitField0;
    public int type = 0;

    public ActionTypeInfo() {
        this.cachedSize = -1;
    }

    public final ActionTypeInfo setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        return size;
    }

    @Override
    public ActionTypeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; readRawVarint32 yields the signed int value.
                case 8: {
                    this.type = input.readRawVarint32();
                    this.bitField0 |= 1;
                    break;
                }
                default:
                    // Unknown fields are skipped, not stored, so they are lost when this message
                    // is written again.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
