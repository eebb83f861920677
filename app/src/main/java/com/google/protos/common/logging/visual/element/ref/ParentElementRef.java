/*
 * Serializes a reference to one of a parent's visual elements as a nano message that tracks which
 * fields were set. Each setter stores its value and sets its bit in bitField0. writeTo and
 * computeSerializedSize test those bits instead of the values, so a field set to 0 is written
 * while an unset field is left out. mergeFrom goes through the same setters, so every field read
 * from the wire counts as set and is written again.
 */
package com.google.protos.common.logging.visual.element.ref;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

import java.io.IOException;

/**
 * Points a logged action at one visual element of its parent event: the element's index in the
 * parent's elements, the element's type and the kind of action. Bits of bitField0: 1 actionType,
 * 2 parentIndex, 4 veType.
 */
public final class ParentElementRef extends ExtendableMessageNano {
    /**
     * clear resets the mask to 0, which marks all three fields unset.
     */
    public int bitField0;
    public int actionType;
    public int parentIndex;
    public int veType;

    public ParentElementRef() {
        clear();
    }

    public final ParentElementRef clear() {
        this.bitField0 = 0;
        this.actionType = 0;
        this.parentIndex = 0;
        this.veType = 0;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
    }

    public final ParentElementRef setActionType(int actionType) {
        this.actionType = actionType;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * For example, setParentIndex(0) keeps the value 0 but sets bit 2, so writeTo emits field 2
     * with the value 0.
     */
    public final ParentElementRef setParentIndex(int parentIndex) {
        this.parentIndex = parentIndex;
        this.bitField0 |= 2;
        return this;
    }

    public final ParentElementRef setVeType(int veType) {
        this.veType = veType;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Presence bits, not values, decide each write. The same three tests appear in
        // computeSerializedSize.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.actionType);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.parentIndex);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.veType);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.actionType);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.parentIndex);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.veType);
        }
        return size;
    }

    @Override
    public final ParentElementRef mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field × 8 + 0).
                case 8:
                    setActionType(input.readInt32());
                    break;
                case 16:
                    setParentIndex(input.readInt32());
                    break;
                case 24:
                    setVeType(input.readInt32());
                    break;
                default:
                    // Unknown tags are kept for super.writeTo. A false result ends the parse.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
