/*
 * Holds a repeated list of DetectedActivityProto messages (field 1) and an optional timestamp
 * (field 2) whose presence is bit 1 of bitField0. writeTo emits each non-null activity in array
 * order, then the timestamp if it is marked, and computeSerializedSize adds up the same terms, so
 * the computed size matches the bytes written. mergeFrom appends the activities it reads to the
 * array that is already there rather than replacing it. It skips fields it doesn't know without
 * keeping them.
 */
package com.google.location.activity.recognition;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;
import java.io.IOException;

/**
 * The activities detected at one time (seconds since the epoch).
 */
public final class ActivityRecognitionEvent extends MessageNano {
    public int bitField0;
    /**
     * Null entries are skipped by both writeTo and computeSerializedSize, so a null slot drops out
     * of the output.
     */
    public DetectedActivityProto[] activities = new DetectedActivityProto[0];
    public long timestampSeconds = 0L;

    public ActivityRecognitionEvent() {
        this.cachedSize = -1;
    }

    /**
     * Sets the presence bit, so a timestamp of 0 is still written.
     */
    public final ActivityRecognitionEvent setTimestampSeconds(long value) {
        this.timestampSeconds = value;
        this.bitField0 |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.activities != null && this.activities.length > 0) {
            for (DetectedActivityProto element : this.activities) {
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        if ((this.bitField0 & 1) != 0) {
            output.writeInt64(2, this.timestampSeconds);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.activities != null && this.activities.length > 0) {
            for (DetectedActivityProto element : this.activities) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                }
            }
        }
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestampSeconds);
        }
        return size;
    }

    @Override
    public ActivityRecognitionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    // Counts how many field-1 tags follow in a row, starting with the one just
                    // read, and rewinds the input, so nothing is consumed yet; three consecutive
                    // activities give a count of 3.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                    int length = this.activities == null ? 0 : this.activities.length;
                    DetectedActivityProto[] grown = new DetectedActivityProto[length + count];
                    if (length != 0) {
                        System.arraycopy(this.activities, 0, grown, 0, length);
                    }
                    // Reads all but the last new element, calling readTag after each to consume
                    // the next tag 10 already counted. The last one is read below so that the tag
                    // after the run is left for the outer readTag. With 2 existing and a count of
                    // 3, grown has 5 slots: the loop fills slots 2 and 3, and slot 4 is filled
                    // after it.
                    for (; length < grown.length - 1; length++) {
                        grown[length] = new DetectedActivityProto();
                        input.readMessage(grown[length]);
                        input.readTag();
                    }
                    grown[length] = new DetectedActivityProto();
                    input.readMessage(grown[length]);
                    this.activities = grown;
                    break;
                }
                case 16: {
                    // Tag 16 is (2 << 3) | 0, field 2 as a varint, read as a full 64-bit value.
                    this.timestampSeconds = input.readRawVarint64();
                    this.bitField0 |= 1;
                    break;
                }
                default:
                    // Unknown fields are skipped, not stored, so writeTo won't emit them;
                    // skipField returns false on an end-group tag, which ends parsing.
                    if (!input.skipField(tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
