/*
 * Wraps one optional ActivityGroup as field 1 of a component entry, with the same default-skipping
 * read and write as the other manifest messages.
 */
package com.google.android.libraries.velour.manifest;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/** One component of a feature; a component with UI holds its activities (field 1). */
public final class ComponentEntry extends ExtendableMessageNano {
    /**
     * Shared zero-length array, used as the default for repeated component fields such as
     * FeatureEntry's.
     */
    private static volatile ComponentEntry[] cachedEmptyArray;
    /**
     * Null means no group, which is then neither written nor counted in the size.
     */
    public ActivityGroup activityGroup;

    public static ComponentEntry[] emptyArray() {
        if (cachedEmptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedEmptyArray == null) {
                    cachedEmptyArray = new ComponentEntry[0];
                }
            }
        }
        return cachedEmptyArray;
    }

    public ComponentEntry() {
        activityGroup = null;
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (activityGroup != null) {
            output.writeMessage(1, activityGroup);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (activityGroup != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, activityGroup);
        }
        return size;
    }

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A second field-1 record merges into the existing group instead of replacing
                    // it, so the activities from both records are appended in order, as protobuf
                    // merging of a singular message field requires.
                    if (activityGroup == null) {
                        activityGroup = new ActivityGroup();
                    }
                    input.readMessage(activityGroup);
                    break;
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
