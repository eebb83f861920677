/*
 * Holds a list of activity entries and reads or writes them as repeated field 1, each entry its
 * own length-delimited message. Reading appends to the list rather than replacing it.
 */
package com.google.android.libraries.velour.manifest;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/** The dynamic activities of one component of a feature (field 1, repeated). */
public final class ActivityGroup extends ExtendableMessageNano {
    /**
     * Starts as the shared empty array. writeTo and sizing accept null and skip null elements.
     */
    public ActivityEntry[] activities;

    public ActivityGroup() {
        activities = ActivityEntry.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if (activities != null) {
            for (ActivityEntry activity : activities) {
                if (activity != null) {
                    output.writeMessage(1, activity);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (activities != null) {
            for (ActivityEntry activity : activities) {
                if (activity != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, activity);
                }
            }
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
                case 10: {
                    // count is how many field-1 records follow back to back, so the array is
                    // reallocated once per run instead of once per entry. New entries go after
                    // those from earlier runs.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int existing = activities == null ? 0 : activities.length;
                    ActivityEntry[] merged = new ActivityEntry[existing + count];
                    if (existing != 0) {
                        System.arraycopy(activities, 0, merged, 0, existing);
                    }
                    // The outer loop has already read the first entry's tag, so each later tag is
                    // consumed here and the tag after the last is left for the outer loop. For
                    // example, existing 2 and count 3 give length 5: indices 2 to 4 are read, and
                    // tags are consumed only after 2 and 3.
                    for (int i = existing; i < merged.length; i++) {
                        merged[i] = new ActivityEntry();
                        input.readMessage(merged[i]);
                        if (i < merged.length - 1) {
                            input.readTag();
                        }
                    }
                    activities = merged;
                    break;
                }
                default:
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
