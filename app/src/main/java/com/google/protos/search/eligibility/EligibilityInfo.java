/*
 * Holds a feature's eligibility as a nano protobuf message and converts it to and from wire bytes.
 * Both fields follow default omission: false and 0 are not written, so they read back the same as
 * absent, and a status of 0 matches UNKNOWN_ELIGIBILITY. status stays a raw int;
 * EligibilityStatus.forNumber maps it and returns null for a number the enum lacks. Unknown fields
 * are kept and written back.
 */
package com.google.protos.search.eligibility;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/** A feature's eligibility for the account: whether it is on, and the EligibilityStatus number. */
public final class EligibilityInfo extends ExtendableMessageNano<EligibilityInfo> {
    /** Whether the feature is on (field 1). */
    public boolean enabled;
    /** The EligibilityStatus number (field 2). */
    public int status;

    public EligibilityInfo() {
        clear();
    }

    /**
     * Returns this, so a reused instance can be reset and refilled in one chain.
     */
    public EligibilityInfo clear() {
        enabled = false;
        status = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (enabled) {
            output.writeBool(1, enabled);
        }
        if (status != 0) {
            output.writeInt32(2, status);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        }
        return size;
    }

    @Override
    public EligibilityInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8 and 16 are fields 1 and 2 as varints. A later duplicate overwrites the
                // earlier value.
                case 8:
                    enabled = input.readBool();
                    break;
                case 16:
                    // Accepts any int32. For example, 9 is stored as 9, and
                    // EligibilityStatus.forNumber(9) then gives null.
                    status = input.readInt32();
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static EligibilityInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new EligibilityInfo(), data);
    }
}
